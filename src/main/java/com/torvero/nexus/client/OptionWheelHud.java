package com.torvero.nexus.client;

import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.speed.SpeedOption;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/**
 * HUD layer for the option wheel: four option slots around the screen centre,
 * the selected one highlighted in the lightning theme colours, locked ones
 * darkened, and the selected option's name in the middle.
 */
public final class OptionWheelHud {

    /** Unlock ids of the four options, in wheel order. */
    private static final String[] OPTION_STEPS = {
            "phasing", "vibrating",
            "invisibility", "mirage"
    };

    /**
     * With SIZE 24 and RADIUS 34, the top slot spans y from -46 to -22 and the right slot spans x
     * from 22 to 46, so the slots never overlap.
     */
    private static final int SIZE = 24;
    private static final int RADIUS = 34;

    /** Compass slots, clockwise from the top. */
    private static final int[][] OFFSETS = {{0, -RADIUS}, {RADIUS, 0}, {0, RADIUS}, {-RADIUS, 0}};

    private OptionWheelHud() {
    }

    public static void render(ForgeGui gui, GuiGraphics g, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        // Draws nothing while the wheel is closed, when the f_92062_ option is set, or with no
        // local player.
        if (!ClientOptionState.wheelOpen || mc.f_91066_.f_92062_ || mc.f_91074_ == null) return;

        // OR-ing in 0xFF000000 makes the theme colour fully opaque.
        int lit = 0xFF000000 | LightningTheme.bar;
        int litTop = LightningTheme.lighten(lit, 0.50);
        int litBottom = LightningTheme.darken(lit, 0.78);
        // Alpha is stripped because glow is given only RGB.
        int glowRgb = LightningTheme.lightning & 0x00FFFFFF;

        int cx = screenWidth / 2;
        int cy = screenHeight / 2;
        // Used directly as an array index, so it must be 0 to 3.
        int selected = ClientOptionState.selected;

        // Glow behind the selected slot.
        SpeedHud.glow(g, cx + OFFSETS[selected][0] - SIZE / 2, cy + OFFSETS[selected][1] - SIZE / 2,
                SIZE, SIZE, 2, glowRgb);

        for (int i = 0; i < OFFSETS.length; i++) {
            int x = cx + OFFSETS[i][0] - SIZE / 2;
            int y = cy + OFFSETS[i][1] - SIZE / 2;
            if (i == selected) {
                // Selected slot in the lightning theme colours.
                SpeedHud.framed(g, x, y, SIZE, SIZE, 2, lit, litTop, litBottom);
            } else {
                SpeedHud.framed(g, x, y, SIZE, SIZE, 2, NexusGui.BUTTON, NexusGui.BUTTON, NexusGui.BUTTON);
            }
            // Offset 4 centres the 16 px icon in the 24 px slot: (24 - 16) / 2 = 4.
            OptionIcons.draw(g, OptionIcons.texture(i), x + 4, y + 4);
            // The overlay is inset 1 px so the slot frame stays visible.
            if (!ClientUnlockState.has(OPTION_STEPS[i])) {
                // Locked: darken the slot, leaving the icon faintly visible.
                g.m_280509_(x + 1, y + 1, x + SIZE - 1, y + SIZE - 1, 0xB0101010);
            }
        }

        // Name of the selected option, centred.
        g.m_280137_(mc.f_91062_, SpeedOption.NAMES[selected], cx, cy - 4, -1);
    }
}
