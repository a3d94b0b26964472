package com.torvero.nexus.speed;

/**
 * Per-player runtime state for the Nexus Speed Force, shared by
 * {@link SpeedManager} and the abilities.
 */
public class SpeedData {

    // --- toggle state ---
    public boolean active = false;
    public int level = 0;
    /**
     * The selected option of the Option Selector: 0 Phasing, 1 Vibrating,
     * 2 Invisibility, otherwise Speed Mirage.
     */
    public int selectedOption = 0;
    /** True while an option is being chosen. */
    public boolean selecting = false;
    /**
     * True while the player grabs entities into the phase ({@link PhasingEvents});
     * the held entities are tracked by {@link PhasedEntities}.
     */
    public boolean grabbing = false;

    // --- the weapon throw ---
    /** Game time of the last throw. */
    public long lastThrowTime = -100;
    /** Countdown for the gauntlet effect. */
    public int gauntletTicks = 0;
    /** Energy accumulated by the gauntlet. */
    public double gauntletEnergy = 0.0;

    /** Ticks left of the Speed Mirage's charge-up; 0 = no mirage charging. */
    public int mirageCountdown = 0;
    /** Ticks left of the 16-tick invisibility exit. */
    public int invisExitCountdown = 0;
    /** The Speed Mirage visibility last synced (-1 = never). */
    public int lastMirageAlive = -1;
    /** The icon state last broadcast (-1 = never). */
    public int lastIconState = -1;

    // --- bookkeeping ---
    /** Last known position, to derive horizontal speed (needs a known previous tick). */
    double lastX, lastZ;
    /**
     * False until a first position is stored; horizontal speed can't be derived before then.
     */
    boolean hasLastPos = false;
    boolean lastSentActive = false;
    int lastSentLevel = -1;
    int lastBars = -2;
    float lastEndExhaustion = 0f;

    int energyTicks = 0;
    int drainTicks = 0;
    /** Fractional carry for the energy fill. */
    double fillCarry = 0.0;
    /** Fractional carry for the energy drain. */
    double drainCarry = 0.0;

    /** Carry towards the next regeneration heal. */
    public double regenCarry = 0.0;

    /** True while the player is moving. */
    public boolean moving = false;

    /** Ticks left of the phase-grab animation. */
    int grabTicks = 0;
}
