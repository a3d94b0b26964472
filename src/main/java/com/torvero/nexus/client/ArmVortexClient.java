package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Arm vortex: while the ability is enabled and the player is airborne (not swimming, gliding or
 * flying) and looks down at least 50 degrees, the fall is slowed or turned into lift.
 *
 * Runs on the client, where the local player's movement is computed.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ArmVortexClient {

    private ArmVortexClient() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, in the START phase, and only on the logical client.
        if (event.phase != TickEvent.Phase.START || event.side != LogicalSide.CLIENT) {
            return;
        }
        // Only the local player is affected; other players seen on the client are left alone.
        if (!(event.player instanceof LocalPlayer player)) {
            return;
        }
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                || !AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "arm_vortex")) {
            return;
        }
        if (player.m_20096_() || player.m_20069_() || player.m_21255_()
                || player.m_150110_().f_35935_ || player.m_146909_() < 50f) {
            return;
        }

        Vec3 motion = player.m_20184_();
        double y = motion.f_82480_;
        // Worked example of the lift: a fall of -0.3 becomes -0.15, and 0.2 is capped at 0.25. Of
        // the dampening: -0.5 becomes -0.3, while falls slower than -0.1 stay unchanged.
        if (player.m_146909_() > 75f) {
            // Looking nearly straight down: lift the player, capped at 0.25 upwards.
            y = Math.min(y + 0.15, 0.25);
        } else if (y < -0.1) {
            // Otherwise dampen a fast fall.
            y *= 0.6;
        }
        player.m_20334_(motion.f_82479_, y, motion.f_82481_);
        player.f_19789_ = 0f;
    }
}
