package com.torvero.nexus.speed;

import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.PhasedStatePacket;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/**
 * Entities held in phase by a player's grab. Each hold has one controller
 * ({@code owner}) and expires {@link #LINGER_TICKS} after it was last
 * refreshed. Held entities are slowed, and all clients are told when an
 * entity becomes or stops being phased.
 */
public final class PhasedEntities {

    /**
     * Keyed by the held entity's UUID, so an entity has only one hold at a time, and a grab by
     * another player replaces the owner. entityId is kept for the packets, which still need it
     * after the weak reference is cleared.
     */
    private record Held(UUID owner, int entityId, long until, WeakReference<Entity> entity) {}

    private static final Map<UUID, Held> HELD = new ConcurrentHashMap<>();

    /** Speed factor of a held player; other held entities get its square root. */
    public static final double HELD_SPEED_FACTOR = 0.1875;

    /** Ticks a hold lasts after it was last refreshed. */
    private static final int LINGER_TICKS = 5;

    /** Id and name of the slowdown attribute modifier. */
    private static final UUID SLOW_ID = UUID.fromString("5b0e4c3a-7d1f-4a52-9a38-2f6c1e8d9b47");
    private static final String SLOW_NAME = "torvero_nexus_phased_slow";

    /**
     * Slows a held entity: a player moves at {@link #HELD_SPEED_FACTOR} of its
     * speed, any other entity at its square root. Applies to movement and flying
     * speed. Idempotent.
     */
    public static void slowDown(LivingEntity entity) {
        // MULTIPLY_TOTAL scales by (1 + amount). A player gets 0.1875 - 1 = -0.8125, leaving
        // 18.75% of its speed; other entities get sqrt(0.1875) - 1 ≈ -0.567, about 43%.
        double factor = (entity instanceof Player ? HELD_SPEED_FACTOR : Math.sqrt(HELD_SPEED_FACTOR)) - 1.0;
        addSlow(entity.m_21051_(Attributes.f_22279_), factor);
        addSlow(entity.m_21051_(Attributes.f_22280_), factor);
    }

    /** Add the slowdown modifier to {@code attribute} (no-op if null or present). */
    private static void addSlow(AttributeInstance attribute, double factor) {
        // The modifier is keyed by SLOW_ID, so refreshing a hold every tick never stacks
        // modifiers.
        if (attribute == null || attribute.m_22111_(SLOW_ID) != null) { return; }
        attribute.m_22118_(
                new AttributeModifier(SLOW_ID, SLOW_NAME, factor, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /** Remove the slowdown modifier from whatever entity a {@link Held} points at. */
    private static void removeSlow(Held held) {
        // If the entity has been collected or is not living, nothing is removed.
        Entity entity = held.entity().get();
        if (entity instanceof LivingEntity living) {
            removeSlow(living.m_21051_(Attributes.f_22279_));
            removeSlow(living.m_21051_(Attributes.f_22280_));
        }
    }

    /** Remove the slowdown modifier from {@code attribute} (no-op if null). */
    private static void removeSlow(AttributeInstance attribute) {
        if (attribute != null) { attribute.m_22120_(SLOW_ID); }
    }

    private PhasedEntities() {}

    /** Hold the entity (or refresh its grab) and keep it slowed while it's held. */
    public static void hold(Entity entity, ServerPlayer owner) {
        // A hold lasts through tick now + 5 and ends at the first check after that: held at 100,
        // it is released at 106 unless refreshed. Only a new hold tells clients; refreshes are
        // silent.
        Held previous = HELD.put(entity.m_20148_(), new Held(owner.m_20148_(), entity.m_19879_(),
                owner.m_9236_().m_46467_() + LINGER_TICKS, new WeakReference<>(entity)));
        if (entity instanceof LivingEntity living) { slowDown(living); }
        if (previous == null) { tell(entity.m_19879_(), true); }
    }

    /** @return the controller's UUID, or null if the entity isn't currently held. */
    public static UUID controllerId(Entity entity) {
        if (entity == null || entity.m_9236_().f_46443_) { return null; }
        Held held = HELD.get(entity.m_20148_());
        if (held == null) { return null; }
        if (entity.m_9236_().m_46467_() > held.until()) {
            // Removing only this exact record keeps a concurrent refresh from being undone and
            // keeps the release from being announced twice.
            if (HELD.remove(entity.m_20148_(), held)) {
                removeSlow(held);
                tell(held.entityId(), false);
            }
            return null;
        }
        return held.owner();
    }

    /** Whether the entity is currently held in phase. */
    public static boolean isPhased(Entity entity) {
        return controllerId(entity) != null;
    }

    /** Release every entity held by {@code owner}. */
    public static void releaseAll(UUID owner) {
        Iterator<Held> it = HELD.values().iterator();
        while (it.hasNext()) {
            Held held = it.next();
            if (held.owner().equals(owner)) {
                it.remove();
                removeSlow(held);
                tell(held.entityId(), false);
            }
        }
    }

    /** Drop holds that have expired. Called from a server tick. */
    public static void sweep(long gameTime) {
        Iterator<Held> it = HELD.values().iterator();
        while (it.hasNext()) {
            Held held = it.next();
            if (gameTime > held.until()) {
                it.remove();
                removeSlow(held);
                tell(held.entityId(), false);
            }
        }
    }

    private static void tell(int entityId, boolean phased) {
        NexusNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new PhasedStatePacket(entityId, phased));
    }
}
