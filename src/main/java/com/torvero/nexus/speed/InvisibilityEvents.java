/*
 * Keeps mobs off a player whose speedster power has the invisibility ability enabled, through two
 * hooks that share isInvisible. A target change toward that player is cancelled as it happens, and
 * on every fourth end-of-tick the mobs around the player are each passed to MobAggro.forget. The
 * sweep is needed because cancelling only stops new targeting, not aggro a mob already held.
 */
package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * While invisibility is on, mobs can't single the wearer out: new targeting is
 * blocked and aggro on the player is dropped for mobs nearby every 4 ticks.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class InvisibilityEvents {

    private static final double FORGET_RADIUS = 48.0;

    private InvisibilityEvents() {}

    private static boolean isInvisible(ServerPlayer player) {
        return PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                && AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "invisibility");
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (event.getNewTarget() instanceof ServerPlayer player && isInvisible(player)) {
            // Cancelling leaves the mob's current target unchanged rather than clearing it.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Limiting to the END phase and to ServerPlayer means the sweep runs once per tick and
        // only on the server.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (player.f_19797_ % 4 != 0 || !isInvisible(player)) {
            return;
        }
        AABB area = player.m_20191_().m_82400_(FORGET_RADIUS);
        for (Mob mob : player.m_9236_().m_45976_(Mob.class, area)) {
            MobAggro.forget(mob, player);
        }
    }
}
