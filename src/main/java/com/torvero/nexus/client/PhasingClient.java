/*
 * Acts on the local player at the start of each player tick while they are phasing. It clears fall
 * distance and, if the input flag checked is set and the shrunk box overlaps a solid block, raises
 * vertical speed to at least CLIMB_SPEED so the player rises through blocks. Separately, players
 * with the speedster power's "vibrate" ability enabled get their name tag drawn in jumbled
 * formatting.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.speed.PhaseState;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Client-only phasing tweaks: no fall distance and climbing while phased
 * inside blocks, and the jumbled name tag.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PhasingClient {
	private PhasingClient() {
	}

	/**
	 * Upward speed per tick while climbing; faster upward motion is kept because of the max.
	 */
	private static final double CLIMB_SPEED = 0.3D;

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.START || event.side != LogicalSide.CLIENT) {
			return;
		}
		if (!(event.player instanceof LocalPlayer player) || !PhaseState.isPhasing(player)) {
			return;
		}
		// Cleared on every phasing tick, so drops through blocks build up no fall distance.
		player.f_19789_ = 0.0F;
		Vec3 motion = player.m_20184_();
		double vy = motion.f_82480_;
		if (player.f_108618_.f_108572_ && insideBlock(player)) {
			vy = Math.max(vy, CLIMB_SPEED);
		}
		// Motion is written back only when the climb changed it. Example: falling at -0.5 inside a
		// block with the flag set gives max(-0.5, 0.3) = 0.3.
		if (vy != motion.f_82480_) {
			player.m_20334_(motion.f_82479_, vy, motion.f_82481_);
		}
	}

	// True when the player's slightly shrunk box overlaps a solid block.
	private static boolean insideBlock(LocalPlayer player) {
		// Shrinking by 0.05 keeps a box that only touches a block face from counting as inside it.
		return PhaseBlocks.intersectsSolid(player.m_9236_(), player.m_20191_().m_82406_(0.05D));
	}

	@SubscribeEvent
	public static void onNameTag(RenderNameTagEvent event) {
		if (!(event.getEntity() instanceof Player target)) {
			return;
		}
		if (!PowerUtil.hasPower(target, TorveRoNexus.SPEEDSTER_POWER)) {
			return;
		}
		if (!AbilityUtil.isEnabled(target, TorveRoNexus.SPEEDSTER_POWER, "vibrate")) {
			return;
		}
		// Only players that pass both checks above get the jumbled style; all other tags are left
		// as they are.
		event.setContent(event.getContent().m_6881_().m_130940_(ChatFormatting.OBFUSCATED));
	}
}
