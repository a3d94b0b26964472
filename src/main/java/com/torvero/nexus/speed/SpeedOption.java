/*
 * Integer ids for the speed options, each an index into NAMES. SELECT_ABILITY equals COUNT, one
 * past the last option index.
 */
package com.torvero.nexus.speed;

public final class SpeedOption {

    public static final int PHASING = 0;
    public static final int VIBRATING = 1;
    public static final int INVISIBILITY = 2;
    public static final int SPEED_MIRAGE = 3;
    public static final int COUNT = 4;
    public static final int SELECT_ABILITY = 4;

    public static final String[] NAMES = {"Phasing", "Vibrating", "Invisibility", "Speed Mirage"};

    private SpeedOption() {}
}
