/*
 * Draws a menu tab with a heading, one line of text and a single framed button. A click inside the
 * button's rectangle plays a sound and opens Palladium's PowersScreen. render and click test the
 * same bounds built from the BUTTON_ constants, so moving the button only needs those four
 * constants changed. Clicks elsewhere are reported as unhandled by returning false.
 */
package com.torvero.nexus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.threetag.palladium.client.screen.power.PowersScreen;

/** The other powers tab: a button into Palladium's full powers screen. */
final class PowersTab implements MenuTab {
    private static final int BUTTON_X = 10;
    private static final int BUTTON_Y = 48;
    private static final int BUTTON_W = 150;
    private static final int BUTTON_H = 20;

    @Override
    public String title() {
        return "Powers";
    }

    @Override
    public void render(GuiGraphics g, Font font, int bodyW, int bodyH, double mouseX, double mouseY) {
        g.m_280056_(font, "Other powers", BUTTON_X, 10, 0xFFB8ECFF, false);
        g.m_280056_(font, "Powers from other mods are in Palladium's own screen.",
                BUTTON_X, 26, 0xFFEFF2F5, false);
        // The bounds are half-open: x runs from 10 up to but not including 160, and y from 48 to
        // 68. This matches the test in click, so the hover highlight and the clickable area agree.
        boolean hovered = mouseX >= BUTTON_X && mouseX < BUTTON_X + BUTTON_W
                && mouseY >= BUTTON_Y && mouseY < BUTTON_Y + BUTTON_H;
        NexusGui.framed(g, BUTTON_X, BUTTON_Y, BUTTON_W, BUTTON_H,
                hovered ? NexusGui.BUTTON_HOVER : NexusGui.BUTTON,
                hovered ? NexusGui.LIGHT_BLUE : NexusGui.SILVER);
        // The label is placed at the button's middle x, 85, and 6 pixels below its top.
        g.m_280137_(font, "Open Palladium powers", BUTTON_X + BUTTON_W / 2, BUTTON_Y + 6, NexusGui.TEXT);
    }

    @Override
    public boolean click(double mouseX, double mouseY, int button) {
        if (mouseX < BUTTON_X || mouseX >= BUTTON_X + BUTTON_W
                || mouseY < BUTTON_Y || mouseY >= BUTTON_Y + BUTTON_H) {
            // Returns false for a click outside the button so the caller knows it was not handled.
            return false;
        }
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        Minecraft.m_91087_().m_91152_(new PowersScreen());
        return true;
    }
}
