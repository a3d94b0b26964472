package com.torvero.nexus.unlock;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.threetag.palladium.power.PowerUtil;

/** Gives speedsters unlock points for the mobs they kill. */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class XpEvents {

	private XpEvents() {
	}

	@SubscribeEvent
	public static void onKill(LivingDeathEvent event) {
		LivingEntity victim = event.getEntity();

		// Skip when f_46443_ is set, when the m_7639_() source is not a server player, or when the
		// player killed themselves.
		if (victim.m_9236_().f_46443_ || !(event.getSource().m_7639_() instanceof ServerPlayer killer) || victim == killer)
			return;

		// Only real mobs count: no players, armor stands, villagers, babies or tamed pets
		if (victim instanceof Player || victim instanceof ArmorStand || victim instanceof AbstractVillager || victim.m_6162_()
				|| victim instanceof TamableAnimal pet && pet.m_21824_())
			return;

		// This mod's own entities give nothing
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(victim.m_6095_());

		// An entity type with no registry key is not skipped here.
		if (type != null && "torvero_nexus".equals(type.m_135827_()))
			return;

		// Only someone with the speedster power earns points
		if (!PowerUtil.hasPower(killer, TorveRoNexus.SPEEDSTER_POWER))
			return;

		// One point per 10 max health of the victim
		UnlockData.addPoints(killer, victim.m_21233_() / UnlockRules.HEALTH_PER_POINT);
	}
}
