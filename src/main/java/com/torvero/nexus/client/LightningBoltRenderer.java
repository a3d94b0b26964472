package com.torvero.nexus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.lightning.LightningBoltEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the lightning bolt entity as a short line of lightning.
 *
 * <p>The bolt is an angular bolt (jagged segments between the two ends),
 * drawn as thick line strokes — the same as the idle lightning effect.
 */
public class LightningBoltRenderer extends EntityRenderer<LightningBoltEntity> {

    private static final int BOLTS = 3;
    private static final int SEGMENTS = 5;
    /** Length of the bolt along its flight path, in blocks. */
    private static final float LENGTH = 1.4f;

    public LightningBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(LightningBoltEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);

        Vec3 motion = entity.m_20184_();
        // Without motion there is no direction to draw along, so only super's rendering remains.
        if (motion.m_82556_() < 1.0E-6) return;

        // The bolt extends from behind the entity origin to ahead of it, along
        // the flight direction, with jagged sideways kinks.
        Vec3 dir = motion.m_82541_();
        // Two perpendicular axes for the kinks.
        Vec3 side = dir.m_82537_(new Vec3(0, 1, 0));
        // The cross product with world up vanishes when the bolt flies straight up or down; the x
        // axis is then perpendicular to dir.
        if (side.m_82556_() < 1.0E-4) side = new Vec3(1, 0, 0);
        side = side.m_82541_();
        // up is a unit vector perpendicular to both dir and side.
        Vec3 up = side.m_82537_(dir).m_82541_();

        VertexConsumer lines = bufferSource
                .m_6299_(IdleLightningRenderTypes.thickLines());
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        int core = LightningTheme.lightningCore;
        float r = ((core >> 16) & 0xFF) / 255f;
        float g = ((core >> 8) & 0xFF) / 255f;
        float b = (core & 0xFF) / 255f;

        // Made with no seed on every frame, so the kinks change each frame, unlike the idle
        // effect.
        RandomSource rand = RandomSource.m_216327_();
        for (int i = 0; i < BOLTS; i++) {
            // Each bolt starts at -0.7 along dir; t then steps by 0.28 to 0.7 at s = 5.
            Vec3 prev = dir.m_82490_(-LENGTH / 2.0);
            for (int s = 1; s <= SEGMENTS; s++) {
                double t = -LENGTH / 2.0 + LENGTH * s / SEGMENTS;
                // Sideways kink that tapers to zero at the far end so every bolt
                // ends at the same point (no disconnected strays).
                double kink = (s == SEGMENTS) ? 0.0 : 0.12;
                // Kinks stay within 0.12 along side and up. The start point has none, so all bolts
                // share both ends.
                double jx = (rand.m_188500_() - 0.5) * 2.0 * kink;
                double jy = (rand.m_188500_() - 0.5) * 2.0 * kink;
                Vec3 cur = dir.m_82490_(t)
                        .m_82549_(side.m_82490_(jx))
                        .m_82549_(up.m_82490_(jy));
                line(lines, pose, normal, prev, cur, r, g, b);
                prev = cur;
            }
        }
    }

    /**
     * One segment from {@code from} to {@code to}, in the colour r, g, b.
     */
    private static void line(VertexConsumer lines, Matrix4f pose,
                             Matrix3f normal, Vec3 from,
                             Vec3 to, float r, float g, float b) {
        Vec3 d = to.m_82546_(from);
        double len = d.m_82553_();
        if (len < 1.0E-5) return;
        float nx = (float) (d.f_82479_ / len);
        float ny = (float) (d.f_82480_ / len);
        float nz = (float) (d.f_82481_ / len);
        lines.m_252986_(pose, (float) from.f_82479_, (float) from.f_82480_, (float) from.f_82481_)
                .m_85950_(r, g, b, 1.0F).m_252939_(normal, nx, ny, nz).m_5752_();
        lines.m_252986_(pose, (float) to.f_82479_, (float) to.f_82480_, (float) to.f_82481_)
                .m_85950_(r, g, b, 1.0F).m_252939_(normal, nx, ny, nz).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(LightningBoltEntity entity) {
        // Only lines are drawn; any valid texture will do.
        return InventoryMenu.f_39692_;
    }
}
