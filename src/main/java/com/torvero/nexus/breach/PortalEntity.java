package com.torvero.nexus.breach;

import com.torvero.nexus.sound.NexusSounds;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The temporary waypoint portal. Created by the breach ability with an exit attached;
 * any entity that walks into it — player, mob, or item — is moved to the exit point
 * at the exit yaw. Despawns after a fixed lifetime.
 */
public class PortalEntity extends Entity {

    /** How long a breach portal stays open, in ticks. */
    public static final int LIFETIME = 120;

    /**
     * Lifetime is synced entity data, initialised to LIFETIME (120 ticks, 6 seconds) in m_8097_.
     */
    private static final EntityDataAccessor<Integer> LIFETIME_TICKS = SynchedEntityData.m_135353_(PortalEntity.class, EntityDataSerializers.f_135028_);

    /** Play the breach sound at most once per this many ticks (debounce/pause). */
    private static final int SOUND_PAUSE_TICKS = 5;

    /** Tick of the last breach sound (set far enough in the past so the first plays). */
    private int lastSoundTick = -SOUND_PAUSE_TICKS;

    /**
     * These stay null until setExit is called. They are not saved, so a portal loaded from disk
     * has no exit and moves nothing.
     */
    private ResourceKey<Level> exitDimension = null;
    private Vec3 exitPosition = null;
    private float exitYaw = 0;

    public PortalEntity(EntityType<? extends PortalEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** The point this portal leads to and the yaw entities arrive at. */
    public void setExit(ResourceKey<Level> dim, Vec3 position, float yaw) {
        this.exitDimension = dim;
        this.exitPosition = position;
        this.exitYaw = yaw;
    }

    /** Plays the breach-open sound at {@code at}. */
    private void playBreachSound(ServerLevel level, Vec3 at) {
        NexusSounds.play(level, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_,
            NexusSounds.OPEN_BREACH.get(), 3.0F);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFETIME_TICKS, LIFETIME);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(LIFETIME_TICKS);
    }

    public void setLifetime(int ticks) {
        this.f_19804_.m_135381_(LIFETIME_TICKS, ticks);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Portals are temporary - they are not persisted across reloads.
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Expiry, effects and travel all run only on the server.
        if (this.m_9236_().f_46443_) {
            return;
        }
        ServerLevel level = (ServerLevel) this.m_9236_();

        // The portal is removed on the tick its age reaches getLifetime. With 120, that is age
        // 120.
        if (this.f_19797_ >= this.getLifetime()) {
            this.m_146870_();
            return;
        }

        // Shimmer + ambience above the ground.
        if (this.f_19797_ % 2 == 0) {
            // A light shimmer plays every 2 ticks and a larger burst every 10, so both fire on
            // multiples of 10.
            level.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(), 3, 0.9, 1.1, 0.9, 0.04);
        }
        if (this.f_19797_ % 10 == 0) {
            level.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(), 6, 0.5, 1.0, 0.5, 0.15);
        }

        if (this.exitDimension == null || this.exitPosition == null) return;

        // Everything inside the portal's box that may travel now.
        long now = level.m_46467_();
        // Other portals, entities failing the listed checks, and anything still on cooldown are
        // skipped. Without the cooldown check, arrivals landing on a portal would be sent straight
        // back.
        List<Entity> movers = level.m_6249_(this, this.m_20191_(), e ->
            !(e instanceof PortalEntity) && !e.m_5833_() && e.m_6084_()
            && !e.m_20159_() && !e.m_20160_() && !BreachTravel.onCooldown(e, now));
        if (movers.isEmpty()) return;

        // The exit level is looked up every tick. If it is missing, nothing moves.
        ServerLevel dest = level.m_7654_().m_129880_(this.exitDimension);
        if (dest == null) return;
        for (Entity mover : movers) {
            // Land exactly at the exit point (Y clamped only), at the exit yaw.
            if (BreachTravel.send(mover, dest, this.exitPosition, this.exitYaw, false)) {
                // Debounce the breach sounds so they never spam.
                if (this.f_19797_ - this.lastSoundTick >= SOUND_PAUSE_TICKS) {
                    playBreachSound(level, this.m_20182_());
                    playBreachSound(dest, this.exitPosition);
                    // The tick is recorded only when sound played. With the start value -5, a
                    // first move at tick 0 plays sound and later moves stay silent until tick 5.
                    this.lastSoundTick = this.f_19797_;
                }
                // A short flash at the arrival point.
                dest.m_8767_(ParticleTypes.f_175830_, this.exitPosition.f_82479_, this.exitPosition.f_82480_ + 1.0, this.exitPosition.f_82481_, 15, 0.3, 0.6, 0.3, 0.1);
            }
        }

        // Drop expired cooldowns so the map does not grow with every entity ever moved.
        if (this.f_19797_ % 100 == 0) BreachTravel.cleanUp(now);
    }
}
