// Stand-in for Forge's NamedGuiOverlay (not the real class): an overlay with its id (overlay null for a vanilla anchor).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {}
