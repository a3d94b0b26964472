// Stand-in for Minecraft's Mth (not the real class): the maths helpers, computed plainly.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /** sin */
    public static float m_14031_(float a) { return (float) Math.sin(a); }

    /** sqrt */
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }

    /** floor(double) */
    public static int m_14107_(double v) { return (int) Math.floor(v); }

    /** clamp(int) */
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }

    /** clamp(double) */
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    /** lerp(float) */
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
}
