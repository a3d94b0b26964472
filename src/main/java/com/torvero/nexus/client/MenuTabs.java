package com.torvero.nexus.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Registry of the hand-built TorveRo Nexus menu tabs, starting with {@link #ABILITIES}.
 * Register extra hand-built tabs here if another addon needs one.
 */
public final class MenuTabs {

    /**
     * Filled by the static block before any call. Later access goes through the synchronized
     * register and all.
     */
    private static final List<MenuTab> TABS = new ArrayList<>();

    /** Marker tab for the skill tree; it draws nothing itself. */
    public static final MenuTab ABILITIES = new MenuTab() {
        @Override
        public String title() {
            return "Skills";
        }

        @Override
        public boolean isAbilities() {
            return true;
        }

        @Override
        public void render(GuiGraphics g, Font font, int bodyW, int bodyH, double mouseX, double mouseY) {
        }
    };

    static {
        // Add order is display order. ABILITIES must stay first, as all() promises.
        TABS.add(ABILITIES);
        TABS.add(new StatsTab());
        TABS.add(new ProgressTab());
        TABS.add(new CustomizeTab());
        TABS.add(new SuitsTab());
        TABS.add(new MilestonesTab());
        TABS.add(new PowersTab());
    }

    private MenuTabs() {
    }

    /** Register a tab; null and already registered tabs are ignored. */
    public static synchronized void register(MenuTab tab) {
        // contains uses equals, so tabs that don't override it are compared by identity.
        if (tab != null && !TABS.contains(tab)) {
            TABS.add(tab);
        }
    }

    /** Every hand-built tab, in display order (Abilities first). */
    public static synchronized List<MenuTab> all() {
        // Returns a snapshot, so callers can iterate while another thread registers.
        return Collections.unmodifiableList(new ArrayList<>(TABS));
    }
}
