// Stand-in for Minecraft's InventoryMenu (not the real class): the block atlas location it names.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryMenu {
    /** The block texture atlas. */
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
}
