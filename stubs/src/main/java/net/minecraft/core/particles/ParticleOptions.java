// Stand-in for Minecraft's ParticleOptions (not the real class): what kind of particle to show.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** writeToString: the particle id plus its parameters. */
    String m_5942_();
}
