/*
 * Scales hurt damage on server-side speedster players to 78% once their unlocked bar count reaches
 * RESISTANCE_BAR, unless the damage source is in the exempt tag.
 */
package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.unlock.UnlockData;
import com.torvero.nexus.unlock.UnlockRules;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;

@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class ResistanceEvents {

    private ResistanceEvents() {
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Sources in this tag pass through unchanged.
        if (event.getSource().m_269533_(DamageTypeTags.f_268630_)) return;

        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) return;
        // Metahuman resistance: takes 78% of the original damage
        if (UnlockData.get(player).bars >= UnlockRules.RESISTANCE_BAR) {
            // For example, 10 damage becomes 7.8.
            event.setAmount(event.getAmount() * 0.78F);
        }
    }
}
