// Stand-in for Minecraft's Gui (not the real class): the in-game HUD, drawn by the overlays Forge registered.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

public class Gui {
    protected final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Renders every registered overlay, in order, at the window size. */
    public void render(GuiGraphics g, float partialTick) {
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            overlay.overlay().render((ForgeGui) this, g, partialTick, minecraft.width, minecraft.height);
        }
    }
}
