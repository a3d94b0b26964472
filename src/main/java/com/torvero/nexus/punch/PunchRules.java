package com.torvero.nexus.punch;

/**
 * Balance numbers for the boosted punch ladder.
 */
public final class PunchRules {

    // ── Sonic Punch (level 8): sonic hit + boom ─────────────────────────────
    /** Boom tier gate: Sonic Punch needs sprint + 8 bars. */
    public static final int BOOM_MIN_BARS = 8;

    /** +10% boom damage and throw distance per bar above 8. */
    public static final double BOOM_PER_BAR = 0.10;

    /** +5% boom radius per bar above 8. */
    public static final double BOOM_RADIUS_PER_BAR = 0.05;

    /** The boom's base radius. */
    public static final double BOOM_BASE_RADIUS = 6.0;

    /** The boom's base damage to everything in range but the punched target (scaled like the throw). */
    public static final double BOOM_BASE_DAMAGE = 10.0;

    /** At 1.0x scaling everything in the boom is thrown about 10 blocks. */
    public static final double BOOM_THROW_BLOCKS = 10.0;

    // ── Sonic flurry (level 3): upgrade-on-second-hit ───────────────────────
    /** Sonic Flurry needs 3 bars. */
    public static final int FLURRY_MIN_BARS = 3;

    /** The 0.5 s window (ticks) in which a second punch upgrades to a flurry. */
    public static final int FLURRY_WINDOW_TICKS = 10;

    /** A flurry ends, and its targets expire, after this many ticks with no punch (a quarter second). */
    public static final int FLURRY_END_TICKS = 5;

    /** Flurry damage per second per target, before level scaling. */
    public static final double FLURRY_DAMAGE_PER_SECOND = 6.0;

    /** +10% flurry damage per bar above 3. */
    public static final double FLURRY_PER_BAR = 0.10;
    /** Ticks between flurry hits. */
    public static final int FLURRY_HIT_INTERVAL_TICKS = 2;
    /** Flurry targets farther than this from the player are dropped. */
    public static final double FLURRY_RANGE = 8.0;

    // ── Boom (within the sonic punch / sonic flurry) ────────────────────────
    /** Base damage of the boom's hit on the punched target. */
    public static final double BOOM_PUNCH_BASE_DAMAGE = 36.0;

    /** +1 damage per bar above 8 for the boom's hit on the punched target. */
    public static final double BOOM_PUNCH_PER_BAR = 1.0;

    /** Share of the armor reduction applied to the punched target's boom hit. */
    public static final double BOOM_PUNCH_ARMOR_FRACTION = 0.25;

    /** The boom goes at most once per 0.5 s. */
    public static final int BOOM_COOLDOWN_TICKS = 10;

    // ── Infinite Mass Punch (level 12) ────────────────────────────────────────
    /** Infinite Mass needs 12 bars. */
    public static final int INFINITE_MIN_BARS = 12;

    /** Damage dealt directly to the targeted entity. */
    public static final float INFINITE_PUNCH_DAMAGE = 500.0f;

    /** Boom radius, damage and throw multiplier for the Infinite Mass Punch. */
    public static final double INFINITE_WAVE_MULTIPLIER = 2.0;

    /** Cooldown between Infinite Mass Punches: 60 s. */
    public static final int INFINITE_COOLDOWN_TICKS = 60 * 20;

    // ── Reach ─────────────────────────────────────────────────────────────────
    /** Reach needs 8 bars. */
    public static final int REACH_MIN_BARS = 8;

    /** Reach in blocks: a base plus a per-bar step. */
    public static final double REACH_BASE_BLOCKS = 2.0;
    /**
     * Each bar adds 0.75 blocks to the 2-block base, so four bars give 2 + 4 × 0.75 = 5 blocks.
     */
    public static final double REACH_PER_BAR_BLOCKS = 0.75;

    /** Upward speed of thrown entities, and blocks travelled per unit of horizontal throw speed. */
    public static final double THROW_UP_SPEED = 0.6;
    /**
     * Divides a distance into a horizontal speed. The 10-block base throw needs 10 / 8.95 ≈ 1.12,
     * and 1.4x scaling makes it ≈ 1.56.
     */
    public static final double THROW_BLOCKS_PER_SPEED = 8.95;

    /**
     * Holds constants only and is never instantiated.
     */
    private PunchRules() {}
}
