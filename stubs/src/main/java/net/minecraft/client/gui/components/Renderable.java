// Stand-in for Minecraft's Renderable (not the real interface).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    /** render */
    void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick);
}
