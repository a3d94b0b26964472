package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.speed.PhaseState;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Client half of the wall run: the ability only counts as held while speed
 * is active, the wall run is unlocked, and the speedster power's `wall_run`
 * ability is enabled.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class WallRunClient {
    private static final double BASE_CLIMB = 0.30; // greater than gravity's pull, so it actually climbs
    private static final double CLIMB_PER_BAR = 0.05; // speed gives a faster climb
    private static final double CLIMB_SPEED_FACTOR = 1.5; // overall climb speed multiplier
    private static final double WALL_DISTANCE = 0.4;
    private static final double WALL_PUSH = 0.10; // just enough to keep contact with the wall
    // After the hold ends, launch straight up enough to clear this many
    // blocks (capped at LAUNCH_MAX), faster meter = higher
    private static final double LAUNCH_MIN_BLOCKS = 1.0;
    private static final double LAUNCH_MAX_BLOCKS = 3.0;
    private static final int MIN_CLIMB_TICKS = 4; // a quick tap isn't long enough to register as a climb

    private static int climbTicks = 0;

    private WallRunClient() {
    }

    /**
     * Whether the local player is currently wall-running.
     */
    public static boolean isClimbing() {
        return climbTicks > 0;
    }

    /**
     * While the ability is held and a wall is ahead, the player climbs it;
     * when the wall contact ends after a long enough climb, the player is
     * launched upward by the meter.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START || event.side != LogicalSide.CLIENT) {
            return;
        }
        if (!(event.player instanceof LocalPlayer player)) {
            return;
        }
        boolean held = ClientSpeedState.active
                && ClientUnlockState.has("wall_run")
                && PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                && AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "wall_run");

        // Any of these ends the climb without a launch, because climbTicks is zeroed before the
        // launch check can see it.
        if (!held || player.m_20159_() || player.m_20069_() || player.m_21255_() || player.m_150110_().f_35935_) {
            climbTicks = 0;
            return;
        }

        double yaw = Math.toRadians(player.m_146908_());
        // This is the horizontal facing vector. Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
        Vec3 forward = new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
        // The client's view of the synced speed level
        int bars = ClientSpeedState.active ? ClientSpeedState.level : 0;

        // `held` already requires speed to be active, so `bars` is always the synced level here.
        boolean phasing = PhaseState.isPhasing(player);
        // Vanilla collision can't see a phasing player passing through
        // blocks - wall contact has to be measured against the phase
        // block set instead
        if (!wallAhead(player, forward) && !(phasing && insideBlock(player))) {
            // The launch happens only on the tick contact is lost, and only after at least
            // MIN_CLIMB_TICKS of climbing.
            if (climbTicks >= MIN_CLIMB_TICKS) {
                // Launch so the rise is LAUNCH_MIN blocks at base speed,
                // growing to LAUNCH_MAX blocks at full speed. Found by
                // simulating the vanilla jump physics directly.
                double fraction = Math.min(1.0, bars / 12.0);
                double levelBlocks = LAUNCH_MIN_BLOCKS + (LAUNCH_MAX_BLOCKS - LAUNCH_MIN_BLOCKS) * fraction;
                player.m_20334_(0.0, velocityForHeight(levelBlocks), 0.0);
                player.f_19812_ = true;
                player.f_19789_ = 0.0f;
            }
            climbTicks = 0; // the hold broke (let go, or the wall ran out)
            return;
        }

        climbTicks++;
        // Bars 0 climbs at 0.30 * 1.5 = 0.45 per tick. Bars 4 climbs at (0.30 + 0.20) * 1.5 =
        // 0.75.
        double climb = (BASE_CLIMB + CLIMB_PER_BAR * bars) * CLIMB_SPEED_FACTOR;
        Vec3 motion = player.m_20184_();
        player.m_20334_(
                forward.f_82479_ * WALL_PUSH,
                Math.max(motion.f_82480_, climb), // never slows an existing upward motion
                forward.f_82481_ * WALL_PUSH
        );
        // No fall damage from whatever drop preceded the wall contact
        player.f_19789_ = 0.0f;
    }

    private static boolean wallAhead(LocalPlayer player, Vec3 forward) {
        // The hitbox is shifted WALL_DISTANCE along the facing, so the probe looks 0.4 blocks
        // ahead at body height.
        AABB ahead = player.m_20191_().m_82386_(forward.f_82479_ * WALL_DISTANCE, 0.0, forward.f_82481_ * WALL_DISTANCE);
        if (PhaseState.isPhasing(player)) {
            return PhaseBlocks.intersectsSolid(player.m_9236_(), ahead);
        }
        return !player.m_9236_().m_45756_(player, ahead);
    }

    private static boolean insideBlock(LocalPlayer player) {
        return PhaseBlocks.intersectsSolid(player.m_9236_(), player.m_20191_().m_82406_(0.05));
    }

    /**
     * The upward velocity that carries a player `targetBlocks` above the
     * release point under vanilla jump physics, found by bisection over a
     * simulated rise.
     */
    private static double velocityForHeight(double targetBlocks) {
        double lo = 0.0;
        double hi = 4.0; // well above the launch range
        // Thirty halvings shrink the 0..4 bracket to about 4 / 2^30, roughly 4e-9 per tick.
        for (int i = 0; i < 30; i++) {
            double mid = (lo + hi) / 2.0;
            if (heightReached(mid) < targetBlocks) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // Returning `hi` keeps the side that reached at least the target, as long as 4.0 itself
        // does.
        return hi;
    }

    private static double heightReached(double velocity) {
        double y = 0.0;
        double v = velocity;
        // The 200-tick cap bounds the loop. The rise ends on the first tick velocity is no longer
        // positive.
        for (int tick = 0; tick < 200 && v > 0.0; tick++) {
            y += v;
            // Each tick subtracts 0.08 of gravity, then keeps 98% after drag. For example, 0.42
            // becomes (0.42 - 0.08) * 0.98 = 0.3332.
            v = (v - 0.08) * 0.98;
        }
        return y;
    }
}
