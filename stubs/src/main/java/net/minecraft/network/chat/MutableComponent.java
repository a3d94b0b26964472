// Stand-in for Minecraft's MutableComponent (not the real class): literal or translatable text, style, siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent copyOf(Component c) {
        MutableComponent out = c instanceof MutableComponent m ? new MutableComponent(m.literal, m.key, m.args)
                : new MutableComponent(c.contentsText(), null, null);
        out.style = c.m_7383_();
        out.siblings.addAll(c.m_7360_());
        return out;
    }

    @Override
    public String contentsText() {
        if (key == null) return literal;
        String pattern = Language.get(key);
        if (pattern == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        // Any Java conversion works here; the game's translations accept only %s, %n$s and %%,
        // others falling back to the raw pattern.
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public Style m_7383_() { return style; }

    @Override
    public List<Component> m_7360_() { return siblings; }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_131157_(format);
        return this;
    }

    @Override
    public String toString() { return getString(); }

    @Override
    public boolean equals(Object o) {
        // Compares text and style; the game also compares contents and siblings.
        return o instanceof MutableComponent m && getString().equals(m.getString()) && style.equals(m.style);
    }

    @Override
    public int hashCode() { return getString().hashCode(); }
}
