package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;

/**
 * Super Jump: once speed is active at level 6 or higher, a speedster's moving jump has its
 * whole velocity vector scaled by sqrt(1.5). Jumps in place are left alone.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SuperJumpClient {
    private SuperJumpClient() {}

    /** Minimum speed-bar level needed to activate the perk. */
    public static final int MIN_BARS = 6;
    /** Jump factor; the velocity is scaled by its square root. */
    public static final double JUMP_FACTOR = 1.5;
    /** sqrt(JUMP_FACTOR): applied on X, Y and Z so the direction stays put. */
    private static final double SPEED_FACTOR = Math.sqrt(JUMP_FACTOR);
    /** Tiny horizontal motion gate: a jump in place keeps vanilla's jump. */
    private static final double MOVING = 0.0025;

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        // Only the local player's own jump is changed. The level and active state are read from
        // client-side state.
        if (!(event.getEntity() instanceof LocalPlayer player)) return;
        if (!ClientSpeedState.active || ClientSpeedState.level < MIN_BARS) return;
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) return;

        Vec3 motion = player.m_20184_();
        // The squared horizontal speed is compared directly to avoid a square root. 0.0025 is 0.05
        // squared, so slower jumps keep vanilla motion.
        if (motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_ < MOVING) return;

        // Scale the whole jump vector by sqrt(JUMP_FACTOR); the direction is preserved.
        player.m_20334_(motion.f_82479_ * SPEED_FACTOR, motion.f_82480_ * SPEED_FACTOR, motion.f_82481_ * SPEED_FACTOR);
    }
}
