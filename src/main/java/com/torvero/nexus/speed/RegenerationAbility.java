package com.torvero.nexus.speed;

import com.torvero.nexus.unlock.UnlockData;
import com.torvero.nexus.unlock.UnlockRules;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;

/**
 * The <b>Regeneration</b> ability: heals the player one heart each time the
 * regeneration carry fills a full interval; the rate depends on the unlocked
 * regeneration tier.
 */
public class RegenerationAbility extends Ability {

    /** Ticks between healings at a regeneration speed of 1. */
    private static final int FULL_SPEED_INTERVAL = 10;
    private static final float HEAL = 2.0F;

    @Override
    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        if (!enabled || !(entity instanceof ServerPlayer player) || !player.m_6084_()) { return; }
        SpeedData data = SpeedManager.get(player);
        // heal one heart each time the carry reaches a full interval
        data.regenCarry += UnlockRules.REGENERATION_SPEED[UnlockData.get(player).regenerationTier() - 1];
        // The carry is spent even at full health, so heals are not banked.
        if (data.regenCarry >= FULL_SPEED_INTERVAL) {
            data.regenCarry -= FULL_SPEED_INTERVAL;
            if (player.m_21223_() < player.m_21233_()) {
                player.m_5634_(HEAL);
            }
        }
    }
}
