package com.torvero.nexus.breach;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Moves an entity through a breach portal — the {@link PortalEntity} travel logic.
 */
public final class BreachTravel {

    /** Cooldown applied after any portal travel, so you can't ping-pong back. */
    public static final int COOLDOWN_TICKS = 40;

    /**
     * Maps an entity UUID to the game time from which it may travel again. Entries are removed
     * lazily by onCooldown or cleanUp.
     */
    private static final Map<UUID, Long> COOLDOWN = new ConcurrentHashMap<>();

    private BreachTravel() {}

    public static boolean onCooldown(Entity e, long gameTime) {
        Long until = COOLDOWN.get(e.m_20148_());
        if (until == null) return false;
        // Expiry is inclusive: with until = 140, travel is allowed again at tick 140. An expired
        // entry is removed when it is read.
        if (gameTime >= until) {
            COOLDOWN.remove(e.m_20148_());
            return false;
        }
        return true;
    }

    /** Forgets expired cooldowns so the map does not grow with the life of the server. */
    public static void cleanUp(long gameTime) {
        // Uses the same boundary as onCooldown.
        COOLDOWN.values().removeIf(until -> gameTime >= until);
    }

    /**
     * Moves {@code entity} to {@code destination}, snapped to a safe spot, sets its
     * cooldown, and applies it.
     *
     * @return whether the entity was moved
     */
    public static boolean send(Entity entity, ServerLevel destination, Vec3 desired, float yaw) {
        return send(entity, destination, desired, yaw, true);
    }

    /**
     * @param snapToSafe snap {@code desired} up out of any blocks; otherwise only its
     *                   Y is clamped into the build range
     */
    public static boolean send(Entity entity, ServerLevel destination, Vec3 desired, float yaw, boolean snapToSafe) {
        // The deadline uses the destination level's game time. For example, at time 1000 the
        // entity may travel again at 1040.
        long now = destination.m_46467_();
        // Without snapping, Y is clamped to [min build height, top - 1] and X and Z are kept
        // exactly.
        Vec3 to = snapToSafe
                ? safePosition(destination, entity, desired)
                : new Vec3(desired.f_82479_, Mth.m_14008_(desired.f_82480_,
                        destination.m_141937_(), destination.m_151558_() - 1.0), desired.f_82481_);
        if (!snapToSafe) {
            // Even without snapping, the target chunk must be loaded.
            destination.m_46745_(BlockPos.m_274446_(to));
        }
        // The cooldown is set before the move, so it also applies when the move below returns
        // false.
        COOLDOWN.put(entity.m_20148_(), now + COOLDOWN_TICKS);

        if (entity instanceof ServerPlayer player) {
            // Players take this branch for any destination, whether the same level or another.
            player.m_8999_(destination, to.f_82479_, to.f_82480_, to.f_82481_, yaw, player.m_146909_());
            player.m_183634_();
            player.m_20256_(Vec3.f_82478_);
        } else if (entity.m_9236_() == destination) {
            // Same-dimension hop - move in place.
            entity.m_7678_(to.f_82479_, to.f_82480_, to.f_82481_, yaw, entity.m_146909_());
            entity.m_5616_(yaw);
        } else if (entity.m_6072_()) {
            // Cross-dimension - respawn a copy at the destination, then remove the
            // original with the CHANGED_DIMENSION reason.
            Entity copy = entity.m_6095_().m_20615_(destination);
            if (copy == null) return false;
            // State is copied from the original before the position is set, so position and yaw
            // come from the target and not the original.
            copy.m_20361_(entity);
            copy.m_7678_(to.f_82479_, to.f_82480_, to.f_82481_, yaw, entity.m_146909_());
            copy.m_5616_(yaw);
            destination.m_7967_(copy);
            // The original is removed only after the copy has been added.
            entity.m_142467_(Entity.RemovalReason.CHANGED_DIMENSION);
        } else {
            return false; // entity cannot change dimensions - leave it in place
        }
        return true;
    }

    /** A spot near {@code desired} where the entity's body fits, else {@code desired} itself. */
    public static Vec3 safePosition(ServerLevel level, Entity entity, Vec3 desired) {
        double minY = level.m_141937_();
        double top = level.m_151558_();
        // The start Y is clamped to [minY + 1, top - 2]. For example, minY -64 and top 320 give
        // [-63, 318].
        double startY = Mth.m_14008_(desired.f_82480_, minY + 1, top - 2);
        Vec3 candidate = new Vec3(desired.f_82479_, startY, desired.f_82481_);
        // The chunk must be loaded to read its colliders.
        level.m_46745_(BlockPos.m_274446_(candidate));
        AABB box = entity.m_6972_(entity.m_20089_()).m_20393_(candidate);
        if (level.m_45772_(box)) return candidate;
        // The scan moves up one block at a time, at most 64 blocks, and stays below top - 2. For
        // example, a start of 300 with top 320 tries up to 17.
        for (int up = 1; up <= 64 && candidate.f_82480_ + up < top - 2; up++) {
            if (level.m_45772_(box.m_82386_(0, up, 0))) {
                return candidate.m_82520_(0, up, 0);
            }
        }
        // If no free spot is found, the clamped start is returned even if it is inside blocks.
        return candidate;
    }
}
