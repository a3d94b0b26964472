// Stand-in for Minecraft's GuiEventListener (not the real interface): input a screen hands to its widgets.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseClicked */
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    /** mouseScrolled */
    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** keyPressed */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean charTyped(char c, int modifiers) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    /** setFocused */
    void m_93692_(boolean focused);
}
