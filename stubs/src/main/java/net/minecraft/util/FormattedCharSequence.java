// Stand-in for Minecraft's FormattedCharSequence (not the real class): one line of text ready to draw.
package net.minecraft.util;

public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = forward("");

    /** The characters of the line, in order (stand-in accessor for the recording renderer). */
    String getString();

    static FormattedCharSequence forward(String text) {
        return new FormattedCharSequence() {
            public String getString() { return text; }
            public String toString() { return text; }
        };
    }
}
