package com.torvero.nexus.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Shared colours and frame drawing for the Nexus menu's flat look.
 */
final class NexusGui {
    // Silver menu chrome with a light-blue hover accent.
    static final int SILVER = 0xFFC4C9D0;
    static final int SILVER_DIM = 0xFF6A6F76;
    static final int DARK = 0xFF2B2B2B;
    static final int PANEL = 0xFF23252B;
    static final int FIELD = 0xFF1B1D22;
    static final int BUTTON = 0xFF3A3A3A;
    static final int BUTTON_HOVER = 0xFF3F4C57;
    static final int LIGHT_BLUE = 0xFF8FDCFF;
    static final int GLOW = 0xFFB8ECFF;
    static final int TEXT = 0xFFEFF2F5;
    static final int TEXT_DIM = 0xFF9AA0A8;
    static final int ERROR = 0xFFFF7A7A;

    private NexusGui() {
    }

    /** Fills a rectangle with its four corner pixels left out. */
    static void rounded(GuiGraphics g, int x, int y, int w, int h, int color) {
        // Three fills. The top and bottom rows are one pixel short at each end. The middle band is
        // full width: for h = 4 it covers rows 1 and 2.
        g.m_280509_(x + 1, y, x + w - 1, y + 1, color);
        g.m_280509_(x, y + 1, x + w, y + h - 1, color);
        g.m_280509_(x + 1, y + h - 1, x + w - 1, y + h, color);
    }

    /**
     * The inside is drawn 1 px in over the frame shape. This leaves a 1-pixel border with cut
     * corners.
     */
    static void framed(GuiGraphics g, int x, int y, int w, int h, int inside, int frame) {
        rounded(g, x, y, w, h, frame);
        rounded(g, x + 1, y + 1, w - 2, h - 2, inside);
    }
}
