// Stand-in for Minecraft's FormattedCharSequence (not the real class): one line of text ready to draw.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = forward("", Style.EMPTY);

    /** The characters of the line, in order (stand-in accessor for the recording renderer). */
    String getString();

    default Style style() { return Style.EMPTY; }

    /** forward(text, style) */
    static FormattedCharSequence m_13714_(String text, Style style) {
        return forward(text, style);
    }

    static FormattedCharSequence forward(String text) {
        return forward(text, Style.EMPTY);
    }

    static FormattedCharSequence forward(String text, Style style) {
        return new FormattedCharSequence() {
            public String getString() { return text; }
            public Style style() { return style; }
            public String toString() { return text; }
        };
    }
}
