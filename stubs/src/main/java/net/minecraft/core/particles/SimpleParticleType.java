// Stand-in for Minecraft's SimpleParticleType (not the real class): a particle without parameters.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String id;

    public SimpleParticleType(String id) {
        this.id = id;
    }

    @Override
    public String m_5942_() { return id; }

    @Override
    public String toString() { return id; }
}
