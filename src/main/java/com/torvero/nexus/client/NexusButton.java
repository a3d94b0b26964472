/*
 * Draws a button in the menu's flat style: a rounded, framed rectangle whose fill and frame
 * colours follow the active and hovered state, with the label centred on top.
 */
package com.torvero.nexus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A {@link Button} with the menu's flat dark fill and a light-blue hover frame. */
final class NexusButton extends Button {
    NexusButton(int x, int y, int width, int height, Component text, OnPress onPress) {
        super(x, y, width, height, text, onPress, f_252438_);
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        boolean hover = this.f_93623_ && this.m_198029_();
        // The inactive branch is tested first, so an inactive button never shows hover colours.
        int frame = !this.f_93623_ ? NexusGui.SILVER_DIM : hover ? NexusGui.LIGHT_BLUE : NexusGui.SILVER;
        int fill = !this.f_93623_ ? NexusGui.DARK : hover ? NexusGui.BUTTON_HOVER : NexusGui.BUTTON;
        NexusGui.framed(g, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(), fill, frame);
        // The label is centred horizontally; (height - 8) / 2 centres an 8-pixel band vertically,
        // so a 20-high button draws its label 6 pixels below its top.
        g.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(),
                this.m_252754_() + this.m_5711_() / 2,
                this.m_252907_() + (this.m_93694_() - 8) / 2,
                this.f_93623_ ? NexusGui.TEXT : NexusGui.TEXT_DIM);
    }
}
