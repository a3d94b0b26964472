package com.torvero.nexus.client;

import net.minecraft.resources.ResourceLocation;

/** Icon textures for time remnants and flash time. */
public final class RemnantIcons {
	/**
	 * Constants only. The private constructor keeps it from being instantiated.
	 */
	private RemnantIcons() {
	}

	// Shown for a living time remnant.
	public static final ResourceLocation REMNANT_ALIVE =
			new ResourceLocation("torvero_nexus", "textures/icon/time_remnant.png");
	// Shown with flash time.
	public static final ResourceLocation FLASH_TIME =
			new ResourceLocation("torvero_nexus", "textures/icon/flash_time_pause.png");
}
