package com.torvero.nexus.unlock;

/** The speed bars and the values tied to them. */
public final class UnlockRules {
    private UnlockRules() {}
    /** Total time from speed bar 2 to 12: 25 minutes. */
    public static final int TOTAL_SECONDS = 1500;
    public static final int START_BARS = 1;
    /** The most bars running with speed can reach. */
    public static final int MAX_BARS = 12;
    public static final int COMMAND_MAX_BARS = 32;
    /** Bar 2: free abilities — Phasing, Arm Vortex, Wall Run. */
    public static final int FREE_ABILITIES_BAR = 2;
    /** Bar 8: full Phasing protection. */
    public static final int PHASING_PROTECTION_BAR = 8;
    /** From bar 4, damage is reduced by RESISTANCE_REDUCTION. */
    public static final int RESISTANCE_BAR = 4;
    public static final float RESISTANCE_REDUCTION = 0.22f;

    public static final double HEALTH_PER_POINT = 10.0;
    public static final double POINTS_PER_LEVEL = 10.0;

    /** Healing speed per Regeneration level (I to Max). */
    public static final double[] REGENERATION_SPEED = {0.25, 0.5, 0.75, 1.0};
    /** Energy charge speed per Energy Bar level (I to Max). */
    public static final double[] ENERGY_FILL_SPEED = {0.25, 0.5, 0.75, 1.0};
    /** Energy drain speed per Energy Bar level (I to Max). */
    public static final double[] ENERGY_DRAIN_SPEED = {1.75, 1.5, 1.25, 1.0};

    /**
     * Computed once when the class loads. MAX_BARS, TOTAL_SECONDS and FIRST_BAR_SECONDS are
     * compile-time constants, so they are already set when this runs.
     */
    private static final double GROWTH = solveGrowth();

    /** Bisects for the ratio by which each bar takes longer, so bars 2 to 12 add up to TOTAL_SECONDS. */
    private static double solveGrowth() {
        // At ratio 1 the eleven bars sum to 1320 seconds, under the target, and at 2 they sum to
        // far more, so the answer lies between.
        double low = 1.0, high = 2.0;
        // 100 halvings shrink the interval far below double precision. The result is about 1.025.
        for (int i = 0; i < 100; i++) {
            double r = (low + high) / 2.0;
            double total = 0.0;
            for (int bar = 2; bar <= MAX_BARS; bar++) {
                total += FIRST_BAR_SECONDS * Math.pow(r, bar - 2);
            }
            if (total < TOTAL_SECONDS) {
                low = r;
            } else {
                high = r;
            }
        }
        return (low + high) / 2.0;
    }

    /** Seconds of running to reach bar 2. */
    public static final int FIRST_BAR_SECONDS = 120;

    /** Ticks of running needed to fill this bar; each bar takes longer than the last. */
    public static int ticksForBar(int bar) {
        // Twenty ticks per second: bar 2 needs 120 * 20 = 2400 ticks, and bar 12 about 3080.
        return (int) Math.round(FIRST_BAR_SECONDS * Math.pow(GROWTH, bar - 2) * 20.0);
    }
}
