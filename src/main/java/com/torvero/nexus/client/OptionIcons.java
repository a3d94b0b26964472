/*
 * Builds the five icon locations option_0 to option_4 once, at class load, and hands them out by
 * index, clamping out-of-range indexes to the nearest end.
 */
package com.torvero.nexus.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * The option-wheel icons, loaded from
 * assets/torvero_nexus/textures/icon/option_*.png (16x16).
 */
public final class OptionIcons {

    private static final ResourceLocation[] TEXTURES = new ResourceLocation[5];
    static {
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = new ResourceLocation("torvero_nexus",
                    "textures/icon/option_" + i + ".png");
        }
    }

    private OptionIcons() {
    }

    public static ResourceLocation texture(int option) {
        // Clamped, so -1 gives option_0 and 9 gives option_4, and callers never index past the
        // array.
        return TEXTURES[Math.max(0, Math.min(TEXTURES.length - 1, option))];
    }

    /** Draws the icon at its native 16x16 with blending enabled. */
    public static void draw(GuiGraphics g, ResourceLocation texture, int x, int y) {
        // Blending is switched on so the icon's transparent pixels blend with what is behind them;
        // nothing here switches it off again.
        RenderSystem.enableBlend();
        g.m_280163_(texture, x, y, 0.0f, 0.0f, 16, 16, 16, 16);
    }
}
