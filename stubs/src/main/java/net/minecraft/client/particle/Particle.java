// Stand-in for Minecraft's Particle (not the real class): a particle's options and a lifetime counted down by ticks.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class Particle {
    public final ParticleOptions options;
    protected int age;
    protected int lifetime;
    private boolean removed;

    public Particle(ParticleOptions options, int lifetime) {
        this.options = options;
        this.lifetime = lifetime;
    }

    public void tick() {
        if (age++ >= lifetime) remove();
    }

    /** setLifetime */
    public void m_107257_(int lifetime) { this.lifetime = lifetime; }

    /** getLifetime */
    public int m_107273_() { return lifetime; }

    /** setColor */
    public void m_107253_(float r, float g, float b) { }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }
}
