package com.torvero.nexus.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/**
 * The shared text-tab chrome: one scrollable column of lines. Subclasses only describe
 * their lines; the base owns scrolling and the scrollbar.
 */
abstract class TextTab implements MenuTab {

    /** One visual line: pre-wrapped text plus an indent and a colour. */
    protected record Line(FormattedCharSequence text, int indent, int color) {}

    private static final int PAD = 10;
    /** Height of one text line. */
    private static final int ROW = 10;
    private int scroll = 0;
    private int maxScroll = 0;

    /** Appends this tab's lines for {@code width} of text room. */
    protected abstract void build(List<Line> out, Font font, int width);

    /**
     * Each opening starts at the top.
     */
    @Override public void opened() { scroll = 0; }

    @Override
    public void render(GuiGraphics g, Font font, int width, int height, double mouseX, double mouseY) {
        List<Line> lines = new ArrayList<>();
        // Text room is width minus 10 px padding on each side, minus a 6 px scrollbar gutter.
        int room = width - PAD * 2 - 6;          // leave the scrollbar a gutter
        build(lines, font, room);

        // At least one line is counted, so a very short area still shows a line and maxScroll
        // never exceeds the line count.
        int visible = Math.max(1, (height - PAD * 2) / ROW);
        maxScroll = Math.max(0, lines.size() - visible);
        // Lines are rebuilt every frame and their count can shrink, so the old offset is clamped
        // again.
        scroll = Math.max(0, Math.min(scroll, maxScroll));

        // The visible slice of lines.
        int y = PAD;
        for (int i = scroll; i < lines.size() && i < scroll + visible; i++) {
            Line line = lines.get(i);
            g.m_280649_(font, line.text(), PAD + line.indent(), y, line.color(), false);
            y += ROW;
        }

        // Scrollbar, only when there is something to scroll.
        if (maxScroll > 0) {
            int trackTop = PAD, trackH = height - PAD * 2;
            // The thumb is at least 12 px. Example: a 200 px track with 18 visible lines out of 36
            // gives a 100 px thumb.
            int thumbH = Math.max(12, trackH * visible / lines.size());
            // Dividing as a double keeps positions between the ends. Integer division would yield
            // only 0 or 1.
            int thumbY = trackTop + (int) ((trackH - thumbH) * ((double) scroll / maxScroll));
            g.m_280509_(width - 8, trackTop, width - 6, trackTop + trackH, 0xFF1B1D22);
            g.m_280509_(width - 8, thumbY, width - 6, thumbY + thumbH, 0xFF6A6F76);
        }
    }

    @Override
    public boolean scroll(double delta) {
        if (maxScroll <= 0) return false;
        // Only the sign of delta counts, and each step moves 3 lines. A positive delta moves
        // toward the top.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(delta) * 3));
        return true;
    }

    // --- helpers for subclasses -------------------------------------------------------

    /** A section heading, with a blank gap before everything but the first one. */
    protected static void heading(List<Line> out, String text) {
        // The blank separator has no text, so its colour value of 0 is never seen.
        if (!out.isEmpty()) out.add(new Line(Component.m_237119_().m_7532_(), 0, 0));
        out.add(new Line(Component.m_237113_(text).m_7532_(), 0, 0xFFB8ECFF));
    }

    /** One label/value stat row. */
    protected static void line(List<Line> out, String text, int color) {
        out.add(new Line(Component.m_237113_(text).m_7532_(), 0, color));
    }

    protected static void line(List<Line> out, String text) {
        line(out, text, 0xFFEFF2F5);
    }

    /** Word-wraps a paragraph to {@code width} and adds it in the given colour. */
    protected static void wrap(List<Line> out, Font font, String text, int color, int width) {
        for (FormattedCharSequence part : font.m_92923_(FormattedText.m_130775_(text), width)) {
            out.add(new Line(part, 0, color));
        }
    }

}
