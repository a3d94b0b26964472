// Stand-in for Minecraft's ParticleTypes (not the real class): the particle kinds the mod uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("minecraft:electric_spark");
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("minecraft:cloud");
    public static final SimpleParticleType CRIT = new SimpleParticleType("minecraft:crit");
    /** FLASH */
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("minecraft:flash");

    private ParticleTypes() {}
}
