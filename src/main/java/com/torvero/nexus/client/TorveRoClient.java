/*
 * Each handler first checks that the client level is the TorveRoDimension level and does nothing
 * otherwise. Terrain fog gets fixed spherical distances, and the event is cancelled so Forge
 * applies them. Fog colour is set to the SKY_ constants. On each client tick end that passes the
 * checks, sparks spawn in a box around the player, fewer or none depending on the particle
 * setting, with their lifetime multiplied.
 */
package com.torvero.nexus.client;

import com.mojang.blaze3d.shaders.FogShape;
import com.torvero.nexus.breach.TorveRoDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client fog, fog colour and ambient sparks for the speed force dimension.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TorveRoClient {
	private TorveRoClient() {
	}

	// Fog distances in blocks.
	private static final float FOG_START = 24.0F;
	/**
	 * Fog begins at 24 blocks and is full at 128.
	 */
	private static final float FOG_END = 128.0F;

	// Sparks spawned around the player each tick.
	private static final int SPARKS_PER_TICK = 2;
	// Lifetime multiplier applied to each spark.
	private static final float SPARK_LIFETIME_FACTOR = 2.0F;
	// Horizontal spawn radius around the player.
	private static final double SPREAD = 20.0D;

	// Near-white with a faint warm tint.
	private static final float SKY_RED = 1.0F;
	private static final float SKY_GREEN = 0.98F;
	/**
	 * Same values that TorveRoEffects returns, so both fog colour paths agree.
	 */
	private static final float SKY_BLUE = 0.878F;

	private static boolean inTorveRo() {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// Compares the dimension key by identity; with no level, the player counts as outside.
		return level != null && level.m_46472_() == TorveRoDimension.LEVEL;
	}

	@SubscribeEvent
	public static void onRenderFog(ViewportEvent.RenderFog event) {
		// Only terrain fog is changed; other fog modes keep their defaults.
		if (event.getMode() != FogRenderer.FogMode.FOG_TERRAIN
				|| !inTorveRo()) {
			return;
		}
		event.setNearPlaneDistance(FOG_START);
		event.setFarPlaneDistance(FOG_END);
		event.setFogShape(FogShape.SPHERE);
		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onFogColor(ViewportEvent.ComputeFogColor event) {
		if (!inTorveRo()) {
			return;
		}
		event.setRed(SKY_RED);
		event.setGreen(SKY_GREEN);
		event.setBlue(SKY_BLUE);
	}

	/**
	 * Spawns sparks around the player and lengthens their life.
	 */
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		Minecraft mc = Minecraft.m_91087_();
		if (event.phase != TickEvent.Phase.END || mc.m_91104_() || !inTorveRo()) {
			return;
		}
		LocalPlayer player = mc.f_91074_;
		ClientLevel level = mc.f_91073_;
		if (player == null || level == null) {
			return;
		}

		// Honour the player's particle setting.
		ParticleStatus setting = mc.f_91066_.m_231929_().m_231551_();
		// Minimal spawns nothing. Decreased halves the count but keeps at least one, so 2 becomes
		// 1.
		if (setting == ParticleStatus.MINIMAL) {
			return;
		}
		int count = setting == ParticleStatus.DECREASED
				? Math.max(1, SPARKS_PER_TICK / 2) : SPARKS_PER_TICK;

		RandomSource rng = level.f_46441_;
		for (int i = 0; i < count; i++) {
			// x and z are offset by the random double mapped to -1..1 times SPREAD, a square 40
			// blocks wide. y runs from 4 below the player to 12 above.
			Particle spark = mc.f_91061_.m_107370_(ParticleTypes.f_175830_,
					player.m_20185_() + (rng.m_188500_() * 2.0D - 1.0D) * SPREAD,
					player.m_20186_() - 4.0D + rng.m_188500_() * 16.0D,
					player.m_20189_() + (rng.m_188500_() * 2.0D - 1.0D) * SPREAD,
					0.0D, 0.0D, 0.0D);
			if (spark != null) {
				// The value read from the spark is multiplied by SPARK_LIFETIME_FACTOR, rounded
				// and written back. This is skipped when no particle was created.
				spark.m_107257_(Math.round(spark.m_107273_() * SPARK_LIFETIME_FACTOR));
			}
		}
	}
}
