package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.speed.SpeedManager;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Makes the player step DOWN onto lower ground while the speed boost is
 * active, like when walking down a hill. This runs on the client.
 *
 * <p>It snaps the player's feet straight down onto the ground. The number of
 * blocks that can be stepped down scales with speed level.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class DownStepClient {

    private DownStepClient() {
    }

    /** Whether the player was on the ground at the end of the previous tick. */
    private static boolean wasOnGround = false;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The event fires for both phases and both sides; only the client END phase runs, so each
        // tick is handled once.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.CLIENT) {
            return;
        }
        if (!(event.player instanceof LocalPlayer player)) {
            return;
        }

        boolean onGround = player.m_20096_();
        // Snaps only on the tick the player first leaves the ground, so a player who has been
        // airborne for a while is never pulled down.
        if (wasOnGround && !onGround && shouldSnap(player)) {
            if (snapDown(player)) {
                // Re-read after a snap so the next tick starts from grounded and a following drop
                // can snap again.
                onGround = player.m_20096_();
            }
        }
        wasOnGround = onGround;
    }

    /** True when this player should be allowed to step down onto ground. */
    private static boolean shouldSnap(LocalPlayer player) {
        // Only a speedster with speed active at level 1+, who isn't in any
        // of several kinds of special movement.
        if (!ClientSpeedState.active || ClientSpeedState.level < 1) {
            return false;
        }
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return false;
        }
        if (player.m_6144_() || player.m_5833_() || player.m_20159_()) {
            return false;
        }
        if (player.m_20068_() || player.m_20069_() || player.m_20077_() || player.m_6147_()) {
            return false;
        }
        if (player.m_21255_() || player.m_150110_().f_35935_ || player.m_21023_(MobEffects.f_19620_)) {
            return false;
        }
        // Not while still moving upward.
        if (player.m_20184_().f_82480_ > 0.0) {
            return false;
        }
        // Not while wall running or using the arm vortex.
        return !AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "wall_run")
                && !AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "arm_vortex");
    }

    /**
     * Moves the player's feet down onto the ground if there is ground within
     * reach. Returns whether the player was moved.
     */
    private static boolean snapDown(LocalPlayer player) {
        // reach scales with the speed level; zero or less turns stepping down off.
        int reach = SpeedManager.downStepBlocks(ClientSpeedState.level);
        if (reach <= 0) {
            return false;
        }

        AABB box = player.m_20191_();
        // The player's box is stretched reach blocks down and the downward move is clipped against
        // what it hits, so descend lies between -reach and 0. With reach 2 and ground 0.5 below,
        // descend is -0.5. The 1.0E-6 slack below absorbs rounding at the full reach.
        double descend = Shapes.m_193135_(Direction.Axis.Y, box,
                player.m_9236_().m_186434_(player, box.m_82363_(0.0, -reach, 0.0)), -reach);

        // No ground within reach.
        if (descend <= -reach + 1.0E-6) {
            return false;
        }
        // Only snap a noticeable distance downward; never push the player UP.
        if (descend > -1.0E-4) {
            return false;
        }

        // Don't snap into fluids.
        BlockPos landing = BlockPos.m_274561_(player.m_20185_(), player.m_20186_() + descend + 0.01, player.m_20189_());
        // landing is taken 0.01 above the new foot height so it names the block the feet end up
        // in, not the one under a floor that sits on a block boundary.
        if (!player.m_9236_().m_6425_(landing).m_76178_()) {
            return false;
        }

        // Read before the move, so the horizontal speed kept is the one from before the snap.
        Vec3 motion = player.m_20184_();
        player.m_6478_(MoverType.SELF, new Vec3(0.0, descend, 0.0));
        // Keep all horizontal momentum; just stop any downward velocity.
        player.m_20334_(motion.f_82479_, 0.0, motion.f_82481_);
        player.f_19789_ = 0.0F;
        return true;
    }
}
