// Stand-in for Minecraft's Component (not the real class): chat text with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    /** The text of this component alone, without siblings (literal text or the resolved translation). */
    String contentsText();

    Style m_7383_();

    List<Component> m_7360_();

    /** copy */
    default MutableComponent m_6881_() {
        return MutableComponent.copyOf(this);
    }

    /** getVisualOrderText: the whole text as one drawable line */
    default net.minecraft.util.FormattedCharSequence m_7532_() {
        return net.minecraft.util.FormattedCharSequence.forward(getString());
    }

    @Override
    default String getString() {
        StringBuilder out = new StringBuilder(contentsText());
        for (Component sibling : m_7360_()) out.append(sibling.getString());
        return out.toString();
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, null);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent("", null, null);
    }
}
