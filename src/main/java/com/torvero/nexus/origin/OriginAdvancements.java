package com.torvero.nexus.origin;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/**
 * Awards the origin-flow advancements from the {@code torvero_nexus} namespace.
 *
 * <p>With {@code repeat=true}, an advancement that is already done has the criterion revoked
 * first and then granted again.
 */
public final class OriginAdvancements {

    /**
     * Advancement path under the torvero_nexus namespace; it must match an advancement file of
     * that name or award does nothing.
     */
    public static final String CHOSEN = "torvero_chosen";
    public static final String UNWORTHY = "torvero_unworthy";

    private OriginAdvancements() {}

    public static void award(ServerPlayer player, String name, String criterion, boolean repeat) {
        Advancement advancement = player.f_8924_.m_129889_()
                .m_136041_(new ResourceLocation("torvero_nexus", name));
        // An unknown advancement is ignored silently rather than treated as an error.
        if (advancement == null) return;
        PlayerAdvancements tracker = player.m_8960_();
        // Revoking only an already-done advancement lets the grant below complete it again; with
        // repeat false, a done advancement is left untouched.
        if (repeat && tracker.m_135996_(advancement).m_8193_()) {
            tracker.m_135998_(advancement, criterion);
        }
        tracker.m_135988_(advancement, criterion);
    }
}
