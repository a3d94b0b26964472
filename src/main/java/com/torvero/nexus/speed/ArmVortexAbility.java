package com.torvero.nexus.speed;

import com.torvero.nexus.unlock.UnlockData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.property.PropertyManager;

/**
 * Channeled ability: while held, wind blows out of the speedster's arms in the
 * look direction. Entities caught in the cone (range 11 blocks) are pushed
 * away along the look direction and extinguished. Fires along the wind's path
 * are blown out until a solid block stops it.
 */
public class ArmVortexAbility extends Ability {

    private static final double RANGE = 11.0;
    /**
     * Compared against the dot of two unit vectors: raising it narrows the cone, and 1.0 would
     * demand a dead-on line.
     */
    private static final double CONE = 0.85; // dot product floor — ~31 deg half-angle
    private static final double SHOULDER_SIDE = 0.3125;   // blocks to either side of the player
    /**
     * Scaled by body height in armOrigin; the side, forward and up offsets are not.
     */
    private static final double SHOULDER_HEIGHT = 1.375;  // shoulder height on a standing (1.8 block) player
    private static final double HAND_FORWARD = 0.72;      // blocks out in front, at the hands
    private static final double HAND_UP = 0.22;           // a touch above the hands

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        super.registerUniqueProperties(manager);
        manager.register(Ability.HIDDEN_IN_BAR, false);
    }

    @Override
    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        // Runs once on enabling; tick() repeats the unlock check every tick, so nothing happens
        // while locked.
        if (enabled && entity instanceof ServerPlayer player && !UnlockData.has(player, "arm_vortex")) {
            UnlockData.deny(player, "arm_vortex");
        }
    }

    @Override
    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        // Server only; both pattern bindings are needed below.
        if (!enabled || !(entity instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!UnlockData.has(player, "arm_vortex")) {
            return;
        }

        // The eye line drives the push, and the two arm lines reach fires off the centre line, so
        // fire is cleared along all three.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 leftArm = armOrigin(player, -1.0);
        Vec3 rightArm = armOrigin(player, 1.0);

        spawnWind(level, leftArm, look);
        spawnWind(level, rightArm, look);

        pushEntities(level, player, eye, look);
        extinguishFire(level, eye, look);
        extinguishFire(level, leftArm, look);
        extinguishFire(level, rightArm, look);

        // Blowing steeply downward while airborne cushions the fall
        if (!player.m_20096_() && player.m_146909_() >= 50.0f) {
            player.f_19789_ = 0.0f;
        }

        // Blowing downward puts out the player's own fire
        if (player.m_6060_() && player.m_146909_() > 60.0f) {
            player.m_20095_();
        }
    }

    private static Vec3 armOrigin(ServerPlayer player, double side) {
        // Worked example: yaw 0 gives right = (-1, 0, 0) and forward = (0, 0, 1); side -1 flips to
        // the other arm.
        double yaw = Math.toRadians(player.f_20883_);
        // Horizontal side and forward vectors from the body yaw.
        Vec3 right = new Vec3(-Math.cos(yaw), 0.0, -Math.sin(yaw));
        Vec3 forward = new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
        // Shoulder height scales with body height: same proportions as the
        // 1.8 block player, just rescaled.
        double scale = player.m_20206_() / 1.8;
        Vec3 shoulder = new Vec3(player.m_20185_(), player.m_20186_() + SHOULDER_HEIGHT * scale, player.m_20189_())
                .m_82549_(right.m_82490_(side * SHOULDER_SIDE));
        return shoulder
                .m_82549_(forward.m_82490_(HAND_FORWARD))
                .m_82520_(0.0, HAND_UP, 0.0);
    }

    private static void spawnWind(ServerLevel level, Vec3 origin, Vec3 look) {
        // Particles along the look direction, moving with the wind.
        for (double d = 0.3; d <= RANGE; d += 1.3) {
            Vec3 pos = origin.m_82549_(look.m_82490_(d));
            // With a count of 0 the look components act as the particle's motion, scaled by the
            // last argument.
            level.m_8767_(ParticleTypes.f_123796_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    0, look.f_82479_, look.f_82480_, look.f_82481_, 0.5);
        }
    }

    private static void pushEntities(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 look) {
        // Only a prefilter; the real distance and cone tests follow.
        AABB box = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE))).m_82400_(2.5);
        for (Entity target : level.m_6249_(player, box,
                e -> e != player && !e.m_5833_())) {
            Vec3 toTarget = target.m_20191_().m_82399_().m_82546_(eye);
            double dist = toTarget.m_82553_();
            // Below 0.001 the direction cannot be normalised meaningfully, so such targets are
            // skipped.
            if (dist > RANGE || dist < 0.001) {
                continue;
            }
            if (toTarget.m_82541_().m_82526_(look) < CONE) {
                continue;
            }

            // Adds to the current velocity every tick the ability is held, so pushes accumulate;
            // looking level gives 0.35 horizontal and 0.06 up per tick.
            target.m_20256_(target.m_20184_().m_82520_(
                    look.f_82479_ * 0.35, look.f_82480_ * 0.2 + 0.06, look.f_82481_ * 0.35));
            target.f_19864_ = true;

            // The wind puts out burning targets.
            if (target.m_6060_()) {
                target.m_20095_();
            }
        }
    }

    private static void extinguishFire(ServerLevel level, Vec3 origin, Vec3 look) {
        // March the cone center-line; blow out fires until a solid block is hit.
        for (double d = 1.0; d <= RANGE; d += 0.5) {
            BlockPos pos = BlockPos.m_274446_(origin.m_82549_(look.m_82490_(d)));
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() instanceof BaseFireBlock) {
                level.m_7471_(pos, false);
                level.m_5898_(null, 1009, pos, 0); // extinguish sound + smoke
            } else if (state.m_60838_(level, pos)) {
                return; // wind stops at a wall
            }
        }
    }
}
