package com.torvero.nexus.client;

import com.torvero.nexus.lightning.LightningBoltEntity;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.threetag.palladium.client.renderer.trail.TrailRenderer;
import net.threetag.palladium.client.renderer.trail.TrailRendererManager;
import net.threetag.palladium.entity.PalladiumEntityExtension;
import net.threetag.palladium.entity.TrailHandler;
import net.threetag.palladium.entity.TrailSegmentEntity;

/**
 * Adds Palladium trail segments behind a flying lightning bolt, using the trail that matches
 * the lightning colour of the bolt's owner.
 */
public final class BoltTrailClient {

    /**
     * Indexed by PlayerLightningColor.index of the bolt's owner, so this order has to match the
     * indices it returns.
     */
    private static final ResourceLocation[] TRAILS = {
            new ResourceLocation("torvero_nexus", "lightning_bolt"),
            new ResourceLocation("torvero_nexus", "lightning_bolt_red"),
            new ResourceLocation("torvero_nexus", "lightning_bolt_yellow")
    };

    /** Distance in blocks between two trail segments. */
    private static final double SEGMENT_SPACING = 0.6D;

    private BoltTrailClient() {}

    public static void tick(LightningBoltEntity bolt) {
        Vec3 motion = bolt.m_20184_();
        double speed = motion.m_82553_();
        // A bolt below this speed adds no segments this tick.
        if (speed < 1.0E-4D) {
            return;
        }
        TrailRenderer renderer = TrailRendererManager.INSTANCE
                .getRenderer(TRAILS[PlayerLightningColor.index(bolt.m_19749_())]);
        // Without a renderer registered under the id, the bolt leaves no trail.
        if (renderer == null) {
            return;
        }

        TrailHandler handler = ((PalladiumEntityExtension) bolt).palladium$getTrailHandler();
        // One list per renderer, created on first use and appended to on every tick.
        List<TrailSegmentEntity> list = handler.getTrails()
                .computeIfAbsent(renderer, key -> new LinkedList<>());

        // Distribute the segments evenly across this tick's motion, so that no gap appears
        // even when a bolt crosses several blocks per tick.
        Vec3 origin = bolt.m_20182_();
        // Worked example: a speed of 2.0 gives ceil(3.33) = 4 segments, at 0, 0.25, 0.5 and 0.75
        // of the motion, about 0.5 blocks apart. Max(1, …) keeps at least one segment per tick.
        int steps = Math.max(1, (int) Math.ceil(speed / SEGMENT_SPACING));
        for (int i = 0; i < steps; i++) {
            Vec3 point = origin.m_82549_(motion.m_82490_(i / (double) steps));

            TrailSegmentEntity segment = new TrailSegmentEntity(bolt, renderer);
            segment.m_6034_(point.f_82479_, point.f_82480_, point.f_82481_);
            // Old positions equal the new one, so the segment does not interpolate from elsewhere.
            segment.f_19790_ = point.f_82479_;
            segment.f_19791_ = point.f_82480_;
            segment.f_19792_ = point.f_82481_;
            segment.f_19854_ = point.f_82479_;
            segment.f_19855_ = point.f_82480_;
            segment.f_19856_ = point.f_82481_;
            list.add(segment);
        }
    }
}
