// Stand-in for Minecraft's Particle (not the real class): a position, a colour and a lifetime counted down by ticks.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public class Particle {
    protected final ClientLevel level;
    public final ParticleOptions options;
    protected double x, y, z, xd, yd, zd;
    protected int age;
    protected int lifetime;
    protected float rCol = 1, gCol = 1, bCol = 1;
    private boolean removed;

    public Particle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xd, double yd, double zd, int lifetime) {
        this.level = level;
        this.options = options;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.lifetime = lifetime;
    }

    public void tick() {
        x += xd;
        y += yd;
        z += zd;
        if (age++ >= lifetime) remove();
    }

    /** setLifetime */
    public void m_107257_(int lifetime) { this.lifetime = lifetime; }

    /** getLifetime */
    public int m_107273_() { return lifetime; }

    /** setColor */
    public void m_107253_(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }

    public int age() { return age; }

    public float[] color() { return new float[]{rCol, gCol, bCol}; }
}
