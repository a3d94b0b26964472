// Stand-in for Minecraft's Font (not the real class): plain metrics, 6 px per character, 9 px lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_W = 6;

    /** width(String) */
    public int m_92895_(String text) {
        // Every character counts 6 px here, formatting codes included; Minecraft measures each
        // glyph, so narrow letters such as i come out wider in this stub.
        return text == null ? 0 : text.length() * CHAR_W;
    }

    /** plainSubstrByWidth: the longest start of the text that fits. */
    public String m_92834_(String text, int width) {
        int n = Math.max(0, Math.min(text.length(), width / CHAR_W));
        return text.substring(0, n);
    }

    /** split: word-wraps to lines no wider than width. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String line : wrap(text.getString(), width)) out.add(FormattedCharSequence.forward(line));
        return out;
    }

    public List<String> wrap(String text, int width) {
        int max = Math.max(1, width / CHAR_W);
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                while (word.length() > max) {
                    if (line.length() > 0) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    lines.add(word.substring(0, max));
                    word = word.substring(max);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
