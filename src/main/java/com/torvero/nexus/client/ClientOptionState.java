package com.torvero.nexus.client;

/**
 * Client-side state of the Options menu.
 */
public final class ClientOptionState {
    /** Currently selected option index. */
    public static int selected = 0;
    /** Whether the player has the Options menu open right now. */
    public static boolean wheelOpen = false;

    private ClientOptionState() {}

    /**
     * Stores the index as given, without a range check.
     */
    public static void setSelected(int newSelected) {
        selected = newSelected;
    }

    /**
     * Back to the defaults: first option, menu closed.
     */
    public static void reset() {
        selected = 0;
        wheelOpen = false;
    }
}
