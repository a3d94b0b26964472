package com.torvero.nexus;

import com.torvero.nexus.origin.OriginAdvancements;
import com.torvero.nexus.origin.VillagerKills;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.SuperpowerUtil;

/**
 * O relâmpago concede o poder de Speedster ao jogador que, no momento do raio,
 * tem Herói da Vila, Velocidade e Regeneração ativos.
 *
 * A chance de o raio entregar o poder é 100% menos 10% por aldeão morto.
 * Com chance zero ou menor, o jogador recebe a conquista "unworthy".
 */
public final class LightningOriginHandler {

    /**
     * Chance lost for each villager killed. With 3 kills the chance is 1.0 - 3 × 0.10 = 0.7. From
     * 10 kills on it is 0 or below.
     */
    public static final double CHANCE_LOST_PER_VILLAGER = 0.10;

    private LightningOriginHandler() {
    }

    public static void onLightningStrike(EntityStruckByLightningEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return; // só jogadores podem receber o poder
        }

        // Já é Speedster: o raio não tem poder para dar.
        if (PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return;
        }

        // All three effects must be active when the strike lands. If any one is missing, the
        // method stops without rolling and without awarding anything.
        boolean chosen = player.m_21023_(MobEffects.f_19595_)
                && player.m_21023_(MobEffects.f_19596_)
                && player.m_21023_(MobEffects.f_19605_);

        if (!chosen) {
            return;
        }

        double chance = 1.0 - VillagerKills.get(player) * CHANCE_LOST_PER_VILLAGER;

        // A chance of zero or below never rolls. It only awards "unworthy".
        if (chance <= 0.0) {
            OriginAdvancements.award(player, OriginAdvancements.UNWORTHY, "unworthy", true);
            return;
        }

        // A failed roll changes nothing, so a later strike can try again.
        if (player.m_217043_().m_188500_() < chance) {
            SuperpowerUtil.addSuperpower(player, TorveRoNexus.SPEEDSTER_POWER);
            OriginAdvancements.award(player, OriginAdvancements.CHOSEN, "chosen", false);
        }
    }
}
