package com.torvero.nexus.client;

import com.torvero.nexus.remnant.TimeRemnantEntity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.threetag.palladium.client.renderer.trail.TrailRenderer;
import net.threetag.palladium.client.renderer.trail.TrailRendererManager;
import net.threetag.palladium.entity.PalladiumEntityExtension;
import net.threetag.palladium.entity.TrailHandler;
import net.threetag.palladium.entity.TrailSegmentEntity;

/**
 * Builds a per-remnant afterimage streak by spawning
 * {@link TrailSegmentEntity}s directly into the remnant's client-side
 * {@code TrailHandler}.
 */
public final class RemnantTrailClient {
    private static final ResourceLocation TRAIL =
            new ResourceLocation("torvero_nexus", "remnant_afterimage");

    /** Minimum movement between emitted segments. */
    private static final double SPACING = 0.5;

    /**
     * Keyed by remnant int id. An entry is removed only by the first branch in tick or by clear().
     */
    private static final Map<Integer, Vec3> LAST = new HashMap<>();

    private RemnantTrailClient() {}

    /** Per-remnant-tick: emit a segment at the remnant's current position. */
    public static void tick(TimeRemnantEntity remnant) {
        // Drop the stored position so the map keeps no entry for this remnant.
        if (remnant.m_213877_()) {
            LAST.remove(remnant.m_19879_());
            return;
        }
        TrailRenderer renderer = TrailRendererManager.INSTANCE.getRenderer(TRAIL);
        // With no renderer registered for TRAIL, nothing is recorded and LAST stays unchanged.
        if (renderer == null) return;

        Vec3 now = remnant.m_20182_();
        Vec3 last = LAST.get(remnant.m_19879_());
        // Distance is measured from the last stored position, not from the previous tick. At 0.2
        // blocks per tick, a segment is emitted every third tick, once the gap reaches 0.6.
        if (last != null && last.m_82554_(now) < SPACING) return;   // space them out
        LAST.put(remnant.m_19879_(), now);
        // The first sighting only seeds LAST, so no segment is emitted from an unknown origin.
        if (last == null) return;   // first tick just records a position

        // Append a segment into the remnant's trail.
        TrailHandler handler = ((PalladiumEntityExtension) remnant).palladium$getTrailHandler();
        // Lists are keyed by renderer instance and created lazily.
        List<TrailSegmentEntity> trail = handler.getTrails().computeIfAbsent(renderer, r -> new LinkedList<>());

        TrailSegmentEntity seg = new TrailSegmentEntity(remnant, renderer);
        seg.m_6034_(now.f_82479_, now.f_82480_, now.f_82481_);
        seg.f_19854_ = now.f_82479_;       // both current and prev = now
        seg.f_19855_ = now.f_82480_;
        seg.f_19856_ = now.f_82481_;
        seg.f_19790_ = now.f_82479_;
        seg.f_19791_ = now.f_82480_;
        seg.f_19792_ = now.f_82481_;
        trail.add(seg);
    }

    public static void clear() {
        LAST.clear();
    }
}
