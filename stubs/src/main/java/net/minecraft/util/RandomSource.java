// Stand-in for Minecraft's RandomSource (not the real class): java.util.Random behind the game's names.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** Seeds for create(), in sequence, so a stand-in world plays the same way each time it boots. */
    java.util.concurrent.atomic.AtomicLong SEEDS = new java.util.concurrent.atomic.AtomicLong();

    /** create */
    static RandomSource m_216327_() { return new Plain(new Random(SEEDS.incrementAndGet())); }

    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new Plain(new Random(seed)); }

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** nextGaussian */
    double m_188583_();

    final class Plain implements RandomSource {
        private final Random random;

        Plain(Random random) { this.random = random; }

        public int m_188503_(int bound) { return random.nextInt(bound); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
