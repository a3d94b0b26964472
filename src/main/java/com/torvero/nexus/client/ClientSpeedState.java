package com.torvero.nexus.client;

/**
 * Client-side copy of the player's speed state.
 */
public final class ClientSpeedState {
    /** Whether the player currently has active TorveRo state. */
    public static boolean active = false;
    /** Current numeric speed level. */
    public static int level = 0;

    private ClientSpeedState() {}

    /**
     * Both values are written together; readers check active before using level.
     */
    public static void set(boolean newActive, int newLevel) {
        active = newActive;
        level = newLevel;
    }

    /**
     * Inactive with level 0, the same as the initial values.
     */
    public static void reset() {
        set(false, 0);
    }
}
