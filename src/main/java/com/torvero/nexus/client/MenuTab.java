package com.torvero.nexus.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A sidebar tab of the TorveRo Nexus menu. Each tab draws its own content.
 * Implement this and register with {@link MenuTabs} for a hand-built tab.
 */
public interface MenuTab {

    /** Sidebar label and header title. */
    String title();

    /** True for the Abilities tab. */
    default boolean isAbilities() {
        // Among the shown tabs, only MenuTabs.ABILITIES returns true.
        return false;
    }

    /**
     * Draw the tab body. {@code mouseX}/{@code mouseY} are the cursor position.
     */
    void render(GuiGraphics graphics, Font font, int bodyW, int bodyH, double mouseX, double mouseY);

    /** Optional body input. Returns true when it was handled. */
    default boolean click(double mouseX, double mouseY, int button) {
        // By default a tab ignores clicks.
        return false;
    }

    /** Optional body wheel input. Returns true when scrolling belongs to the tab's own UI. */
    default boolean scroll(double delta) {
        // By default a tab returns false, so it never claims the wheel.
        return false;
    }

    /** Called when the tab becomes visible. */
    default void opened() {}
}
