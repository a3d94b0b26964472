// Stand-in for Minecraft's Style (not the real class): colour and formatting flags of text.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    private final Integer color;
    /**
     * Plain booleans here, whereas the game keeps these flags as nullable Boolean so an unset flag
     * can inherit from a parent style; this stub also has no click event, hover event, insertion
     * or font.
     */
    private final boolean bold, italic, underlined, strikethrough, obfuscated;

    private Style(Integer color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** withColor(rgb) */
    public Style withColor(int rgb) {
        return new Style(rgb, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** applyFormat */
    public Style m_131157_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        if (f.isColor()) return withColor(f.getColor());
        return new Style(color, bold || f == ChatFormatting.BOLD, italic || f == ChatFormatting.ITALIC,
                underlined || f == ChatFormatting.UNDERLINE, strikethrough || f == ChatFormatting.STRIKETHROUGH,
                obfuscated || f == ChatFormatting.OBFUSCATED);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && bold == s.bold && italic == s.italic
                && underlined == s.underlined && strikethrough == s.strikethrough && obfuscated == s.obfuscated;
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "none" : String.format("#%06X", color)) + (bold ? ",bold" : "")
                + (italic ? ",italic" : "") + (underlined ? ",underlined" : "") + (strikethrough ? ",strikethrough" : "")
                + (obfuscated ? ",obfuscated" : "") + "}";
    }
}
