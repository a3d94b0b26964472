/*
 * Looks up the torvero_nexus:infinite_mass_punch advancement by its fixed id and, when the lookup
 * finds it, applies its punch criterion for the given player.
 */
package com.torvero.nexus.punch;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants the "Infinite Mass Punch" advancement through its "punch" criterion.
 */
public final class InfiniteMass {

    private static final ResourceLocation ADVANCEMENT =
            new ResourceLocation("torvero_nexus", "infinite_mass_punch");

    private InfiniteMass() {}

    public static void award(ServerPlayer player) {
        Advancement adv = player.f_8924_.m_129889_().m_136041_(ADVANCEMENT);
        // A null lookup ends the call silently rather than failing.
        if (adv == null) return;
        player.m_8960_().m_135988_(adv, "punch");
    }
}
