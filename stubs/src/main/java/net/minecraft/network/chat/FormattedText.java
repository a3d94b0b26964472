// Stand-in for Minecraft's FormattedText (not the real class): text that can be split into lines.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();

    /** of(String) */
    static FormattedText m_130775_(String text) {
        return () -> text;
    }
}
