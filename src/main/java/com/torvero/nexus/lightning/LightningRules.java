package com.torvero.nexus.lightning;

public final class LightningRules {

    /**
     * These ids must match the values handleAction receives from the client.
     */
    public static final int ACTION_THROW = 0;
    public static final int ACTION_SWORD = 1;

    // --- bolt throw ---
    /** Max aim range in blocks. */
    public static final double THROW_RANGE = 64.0;
    /**
     * 4 ticks is 0.2 s at 20 ticks per second.
     */
    public static final int THROW_COOLDOWN_TICKS = 4; // brief anti-spam

    // Two tiers picked by the energy available at cast: the strong bolt (big hit,
    // long effects) costs 50%; the weak bolt spends whatever's left, for less and
    // shorter.
    /** Energy fraction the strong bolt costs. */
    public static final double STRONG_COST = 0.5;
    /**
     * A strong bolt needs energy strictly above STRONG_COST.
     */
    public static final float STRONG_DAMAGE = 50.0F;
    public static final int STRONG_EFFECT_TICKS = 100;
    /** Minimum energy fraction needed for the weak bolt. */
    public static final double WEAK_MIN = 0.10;
    public static final float WEAK_DAMAGE = 30.0F;
    public static final int WEAK_EFFECT_TICKS = 40;

    // --- lightning sword ---
    public static final double SWORD_COST = 0.75;
    /** Drain per tick while held. */
    public static final double SWORD_DRAIN_PER_TICK = 0.001;
    public static final int SWORD_FIRE_SECONDS = 5;
    /** Wither ticks on hit. */
    public static final int SWORD_WITHER_TICKS = 20;
    public static final int SWORD_ATTACK_DAMAGE_BONUS = 11;
    public static final float SWORD_ATTACK_SPEED_BONUS = 0.0F;

    // --- lightning gauntlets ---
    public static final double GAUNTLET_DRAIN_PER_TICK = 0.00425;
    public static final double GAUNTLET_RANGE = 32.0;
    /** Aim assist radius in blocks. */
    public static final double GAUNTLET_AIM_RADIUS = 1.0;
    public static final float GAUNTLET_DAMAGE = 5.0F;
    /**
     * 10 ticks gives two zaps per second, so 10 damage per second before reductions.
     */
    public static final int GAUNTLET_INTERVAL_TICKS = 10;
    /**
     * 40 ticks is 2 s; the 60 nausea ticks below are 3 s.
     */
    public static final int GAUNTLET_SLOWNESS_TICKS = 40;
    public static final int GAUNTLET_NAUSEA_TICKS = 60;

    private LightningRules() {
    }
}
