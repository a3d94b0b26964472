// Stand-in for Minecraft's ServerLevel (not the real class): a server dimension; ticks its entities,
// players between PlayerTickEvent START/END, and hands living entities to Palladium's power tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.threetag.palladium.power.PowerManager;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    /** Particles sent to clients, as "id x y z count" lines (newest last, capped). */
    public final List<String> particlesSent = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    /** Game time is the server's, shared by all its levels. */
    @Override
    public long m_46467_() { return server.gameTime; }

    public ServerChunkCache m_7726_() { return chunkSource; }

    /** isPositionEntityTicking: inside the border and within the simulation distance (10 chunks) of a player. */
    public boolean m_143340_(BlockPos pos) {
        if (!m_6857_().m_61937_(pos)) return false;
        for (ServerPlayer p : m_6907_()) {
            BlockPos at = p.m_20183_();
            if (Math.max(Math.abs((at.m_123341_() >> 4) - (pos.m_123341_() >> 4)), Math.abs((at.m_123343_() >> 4) - (pos.m_123343_() >> 4))) <= 10) return true;
        }
        return false;
    }

    /** getEntity(UUID) */
    public Entity m_8791_(UUID uuid) { return entityByUuid(uuid); }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() { return allEntities(); }

    /** getEntities(EntityTypeTest, predicate) over the whole level. */
    public <T extends Entity> List<T> m_143280_(EntityTypeTest<Entity, T> test, Predicate<? super T> filter) {
        return m_142425_(test, null, filter);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** sendParticles: recorded; returns how many players would see them. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particlesSent.add(String.format(java.util.Locale.ROOT, "%s %.2f %.2f %.2f x%d", type.m_5942_(), x, y, z, count));
        if (particlesSent.size() > 512) particlesSent.remove(0);
        return m_6907_().size();
    }

    /** One level tick: every entity ticks; players inside PlayerTickEvent START/END. */
    public void tick() {
        tickEntities();
    }

    @Override
    protected void tickEntity(Entity e) {
        if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
        e.m_8119_();
        if (e instanceof LivingEntity living && !e.m_213877_()) PowerManager.tick(living);
        if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
    }
}
