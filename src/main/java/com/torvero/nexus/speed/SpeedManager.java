/*
 * Holds the tuning constants for speed abilities and a table of SpeedData per player, keyed by the
 * player's UUID. get creates an entry on first access and remove discards it. The
 * ConcurrentHashMap lets both calls run from any thread without extra locking.
 */
package com.torvero.nexus.speed;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/** Shared tuning constants and per-player speedster state. */
public final class SpeedManager {

    public static final int MAX_LEVEL = 32;
    public static final double SPEED_PER_BAR = 1.0D;
    public static final double SWIM_SPEED_PER_BAR = 0.6D;
    public static final double ATTACK_SPEED_PER_BAR = 0.25D;
    public static final double MINING_SPEED_PER_BAR = 0.6D;
    public static final double MIRAGE_ENERGY_FRACTION = 0.5D;
    public static final double PUNCH_ENERGY_FRACTION = 1D;
    public static final int VIBRATE_LEAD_TICKS = 30;
    public static final int INVIS_EXIT_VIBRATE_TICKS = 16;
    public static final int ARROW_CATCH_MIN_BARS = 4;
    public static final double ARROW_CATCH_FACING = 0.5D;
    public static final double HUNGER_PER_SECOND = 0.15D;

    /**
     * Maps a bar count to a block step: below 1 gives 0, 1 to 3 give 1, 4 to 8 give 2, and 9 or
     * more give 4.
     */
    public static int downStepBlocks(int bars) {
        if (bars < 1) return 0;
        if (bars <= 3) return 1;
        if (bars <= 8) return 2;
        return 4;
    }

    // Speed Force energy bar
    public static final String ENERGY_BAR = "speed_force";
    public static final int ENERGY_MAX = 2000;
    public static final int ENERGY_STEP = 10;
    public static final int ENERGY_STEP_TICKS = 1;
    public static final int ENERGY_DRAIN_STEP = 20;
    public static final int ENERGY_DRAIN_STEP_TICKS = 1;

    private static final Map<UUID, SpeedData> DATA = new ConcurrentHashMap<>();

    private SpeedManager() {}

    /**
     * Never returns null. A player with no entry gets a new SpeedData stored atomically, so two
     * first calls at once share one instance.
     */
    public static SpeedData get(ServerPlayer player) {
        return DATA.computeIfAbsent(player.m_20148_(), id -> new SpeedData());
    }

    public static void remove(ServerPlayer player) {
        DATA.remove(player.m_20148_());
    }
}
