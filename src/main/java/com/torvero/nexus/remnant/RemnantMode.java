package com.torvero.nexus.remnant;

/**
 * The behaviour modes of a Time Remnant.
 */
public enum RemnantMode {

    ATTACK("Roaming, attacking nearby mobs"),
    FOLLOW("Following you"),
    IDLE("Idle, staying here");

    private final String description;

    RemnantMode(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }

    /** The next mode in the cycle (ATTACK -> FOLLOW -> IDLE -> ATTACK). */
    public RemnantMode next() {
        // The cycle follows declaration order, so adding or reordering constants changes it.
        return values()[(ordinal() + 1) % values().length];
    }

    public static RemnantMode byId(int id) {
        RemnantMode[] all = values();
        // Out-of-range ids are clamped instead of throwing: -3 gives ATTACK and 7 gives IDLE.
        return all[Math.max(0, Math.min(all.length - 1, id))];
    }
}
