/*
 * show queues one entry per FLASH_TICKS delay at the boom's position and spawns any that are
 * already due. At the end of each client tick, every queued delay is counted down by one and the
 * entries that reach zero are spawned. Flashes therefore appear 0, 2, 4 and 6 ticks after the
 * call. The queue is static and shared by all booms, and it is emptied whenever there is no level.
 */
package com.torvero.nexus.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the sonic boom as a short burst of flash particles spread over a few
 * ticks.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SonicBoomClient {
	private SonicBoomClient() {
	}

	/**
	 * A queued flash: a fixed position and the ticks left until it spawns.
	 */
	private static final class Pending {
		final double x;
		final double y;
		final double z;
		int delay;

		Pending(double x, double y, double z, int delay) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.delay = delay;
		}
	}

	// Delay in ticks of each flash after the boom starts.
	private static final int[] FLASH_TICKS = {0, 2, 4, 6};
	private static final List<Pending> PENDING = new ArrayList<>();

	public static void show(double x, double y, double z) {
		for (int ticks : FLASH_TICKS) {
			PENDING.add(new Pending(x, y, z, ticks));
		}
		// Spawns the zero-delay flash at once instead of a tick later.
		spawnDue();
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
			return;
		}
		if (Minecraft.m_91087_().f_91073_ == null) {
			// Clearing the queue when no level is loaded stops flashes from a world that was left
			// from appearing in the next one.
			PENDING.clear();
			return;
		}
		for (Pending pending : PENDING) {
			pending.delay--;
		}
		spawnDue();
	}

	private static void spawnDue() {
		Minecraft mc = Minecraft.m_91087_();
		Iterator<Pending> it = PENDING.iterator();
		while (it.hasNext()) {
			Pending pending = it.next();
			if (pending.delay > 0) {
				continue;
			}
			// Removed before the level check, so a due flash with no level is dropped and not
			// retried.
			it.remove();
			if (mc.f_91073_ == null) {
				continue;
			}
			Particle flash = mc.f_91061_.m_107370_(ParticleTypes.f_123747_, pending.x, pending.y, pending.z,
					0.0D, 0.0D, 0.0D);
			// A null particle is skipped; only a spawned flash has the three 1.0F values set.
			if (flash != null) {
				flash.m_107253_(1.0F, 1.0F, 1.0F);
			}
		}
	}
}
