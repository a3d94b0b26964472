package com.torvero.nexus.client;

import net.minecraft.resources.ResourceLocation;

/**
 * Constants only; the private constructor prevents instances.
 */
public final class BreachIcons {
	/** Icon texture of an open breach. */
	public static final ResourceLocation PORTAL =
			new ResourceLocation("torvero_nexus", "textures/icon/breach_open.png");

	private BreachIcons() {}
}
