// Stand-in for Minecraft's ParticleEngine (not the real class): keeps the live particles and ticks them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    /** Plain lifetimes in ticks by particle id; others get DEFAULT_LIFETIME. */
    private static final Map<String, Integer> LIFETIMES = Map.of("minecraft:flash", 4, "minecraft:electric_spark", 10);
    private static final int DEFAULT_LIFETIME = 20;
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /** createParticle; null without a level. */
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        if (level == null) return null;
        Particle p = new Particle(options, LIFETIMES.getOrDefault(options.m_5942_(), DEFAULT_LIFETIME));
        particles.add(p);
        return p;
    }

    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(p -> !p.isAlive());
    }

    public List<Particle> particles() { return particles; }

    /** Live particles counted by id, e.g. {minecraft:flash=4}. */
    public Map<String, Integer> counts() {
        Map<String, Integer> out = new TreeMap<>();
        for (Particle p : particles) out.merge(p.options.m_5942_(), 1, Integer::sum);
        return out;
    }
}
