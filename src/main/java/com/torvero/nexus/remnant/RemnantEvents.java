/*
 * Two Forge handlers link Time Remnants to their owner. Every tenth player tick on the server, the
 * handler checks all levels for a remnant owned by the player and writes 1 or 0 into the ALIVE
 * property of the player's time_remnant ability. When a player damages another entity, that
 * player's nearby ATTACK-mode remnants take the damaged entity as their target.
 */
package com.torvero.nexus.remnant;

import com.torvero.nexus.TorveRoNexus;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/** Gameplay hooks for the Time Remnant: periodic status sync and owner assistance in attack mode. */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class RemnantEvents {

    private RemnantEvents() {
    }

    /** Keeps the ALIVE ability property in sync every 10 ticks. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server players passes, and only when f_19797_ is a multiple of 10,
        // so 20 passes while 25 returns early.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % 10 != 0) {
            return;
        }
        // Players without the speedster power, or whose m_9236_ is not a ServerLevel, are skipped
        // before any ability lookup.
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                || !(player.m_9236_() instanceof ServerLevel)) {
            return;
        }
        AbilityInstance ability = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER,
                "time_remnant");
        // If the player has no time_remnant ability instance, nothing is synced.
        if (ability == null) {
            return;
        }
        boolean alive = false;
        // The scan stops at the first level holding a remnant owned by m_20148_(), so a remnant in
        // any other level also counts as alive.
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            if (!TimeRemnantEntity.ownedBy(level, player.m_20148_()).isEmpty()) {
                alive = true;
                break;
            }
        }
        int value = alive ? 1 : 0;
        // The property is written only when it changes, not on every tenth tick.
        if (ability.getProperty(TimeRemnantAbility.ALIVE) != value) {
            ability.setUniqueProperty(TimeRemnantAbility.ALIVE, value);
        }
    }

    /** In attack mode, entities attacked by the owner also get targeted by the owner's remnants. */
    @SubscribeEvent
    public static void onOwnerAttack(LivingHurtEvent event) {
        // Only damage whose m_7639_ is a Player counts, and only when the owner's level has
        // f_46443_ false.
        if (!(event.getSource().m_7639_() instanceof Player owner) || owner.m_9236_().f_46443_) {
            return;
        }
        LivingEntity victim = event.getEntity();
        // Hits on the owner or on the owner's own remnants are ignored, so the owner's remnants
        // are never turned against it or against one another.
        if (victim == owner || (victim instanceof TimeRemnantEntity r && owner.m_20148_().equals(r.getOwnerUUID()))) {
            return;
        }
        // Candidates are remnants found by m_6443_ in the owner's m_20191_() widened with
        // m_82400_(64), kept only if m_6084_() holds, the mode is ATTACK and the owner UUID
        // matches.
        List<TimeRemnantEntity> mine = owner.m_9236_().m_6443_(TimeRemnantEntity.class,
                owner.m_20191_().m_82400_(64),
                r -> r.m_6084_() && r.getMode() == RemnantMode.ATTACK
                        && owner.m_20148_().equals(r.getOwnerUUID()));
        for (TimeRemnantEntity r : mine) {
            r.m_6710_(victim);
        }
    }
}
