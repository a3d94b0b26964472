/*
 * Supplies the Suits tab's text to the shared scrolling text tab: a heading, then two paragraphs
 * wrapped to the width the base passes in, separated by a blank line.
 */
package com.torvero.nexus.client;

import java.util.List;

import net.minecraft.client.gui.Font;

/** Suits tab: placeholder for the suit mechanic. */
final class SuitsTab extends TextTab {

    @Override public String title() { return "Suits"; }

    @Override
    protected void build(List<Line> out, Font font, int width) {
        heading(out, "Suits");
        wrap(out, font, "Suit perks and crafting are coming in a later update.",
                0xFFEFF2F5, width);
        // A blank row between the two paragraphs, since heading() only adds a gap before later
        // headings.
        line(out, "");
        wrap(out, font,
                "The suit you wear, its pieces and its perks will show up here, "
                        + "and your lightning colour will be able to follow the suit.",
                0xFF9AA0A8, width);
    }
}
