package com.torvero.nexus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.speed.SpeedAbility;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Client-side idle lightning: while a speedster with at least {@link #MIN_BARS} speed bars stands
 * still, short jagged bolts crackle around the body. Each bolt is drawn twice, as a faint glow line
 * and as a solid line, in the {@link LightningTheme} core colour.
 */
@Mod.EventBusSubscriber(modid = TorveRoNexus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class IdleLightningClient {

    /** Speed bars needed before the idle lightning shows. */
    private static final int MIN_BARS = 4;
    /** Bolts drawn at once. */
    private static final int BOLTS = 4;
    /** Jagged segments per bolt. */
    private static final int SEGMENTS = 4;
    /** How far from the body's centre-line a bolt may start. */
    private static final float START_RADIUS = 0.18f;
    /** How far a bolt extends. */
    private static final float MIN_REACH = 0.25f;
    private static final float MAX_REACH = 0.40f;
    /** Alpha of the glow line under each bolt. */
    private static final float GLOW_ALPHA = 0.22f;

    private IdleLightningClient() {}

    @SubscribeEvent
    public static void onRender(RenderLivingEvent.Post<?, ?> event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_20145_() || player.m_5833_()) return;

        int bars = speedBars(player);
        // speedBars gives -1 without the power or the ability, which also falls below MIN_BARS.
        if (bars < MIN_BARS) return;
        if (!standingStill(player)) return;

        PoseStack poseStack = event.getPoseStack();
        // A batched source ends one type's batch when another type is asked for, so each pass asks
        // for its buffer right before it draws.
        MultiBufferSource buffers = event.getMultiBufferSource();
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        // Read as 0xRRGGBB, with any top byte ignored. For example, 0x66CCFF gives 0.4, 0.8 and
        // 1.0.
        int core = LightningTheme.lightningCore;
        float coreR = ((core >> 16) & 0xFF) / 255f;
        float coreG = ((core >> 8) & 0xFF) / 255f;
        float coreB = (core & 0xFF) / 255f;

        // Time-quantized seed: the bolts change shape every second tick.
        RandomSource rng = RandomSource.m_216335_(player.m_19879_() * 341_873_128_712L + (player.f_19797_ / 2) * 132_897_987_541L);

        // The seed is the entity id times one constant plus half the tick count times another.
        // Ticks 40 and 41 share a shape, and each player gets their own pattern. Every bolt draws
        // from this one stream, so adding or reordering an rng call reshapes all later bolts.
        for (int bolt = 0; bolt < BOLTS; bolt++) {
            float angle = rng.m_188501_() * TWO_PI;
            float startRadius = rng.m_188501_() * START_RADIUS;
            float startX = (float) Math.cos(angle) * startRadius;
            float startZ = (float) Math.sin(angle) * startRadius;
            // Start height is 0.25 to 1.45 above the pose origin.
            float startY = 0.25f + rng.m_188501_() * 1.2f;

            // Bolt direction: roughly outward from where it started.
            float outAngle = angle + (rng.m_188501_() - 0.5f) * 1.2f;
            // The direction is within ±0.6 rad of the start angle. Reach is 0.25 to 0.40, split
            // evenly over the segments; for example, 0.40 / 4 gives 0.10 per segment.
            float reach = MIN_REACH + rng.m_188501_() * (MAX_REACH - MIN_REACH);
            float dirX = (float) Math.cos(outAngle) * reach / SEGMENTS;
            float dirZ = (float) Math.sin(outAngle) * reach / SEGMENTS;
            // Total vertical drift is at most ±0.25 times reach.
            float dirY = (rng.m_188501_() - 0.5f) * 0.5f * reach / SEGMENTS;

            float prevX = startX, prevY = startY, prevZ = startZ;
            for (int s = 0; s < SEGMENTS; s++) {
                // Each axis gets up to ±0.03 of jitter per segment, so the endpoints wander off
                // the straight line.
                float nx = prevX + dirX + (rng.m_188501_() - 0.5f) * 0.06f;
                float ny = prevY + dirY + (rng.m_188501_() - 0.5f) * 0.06f;
                float nz = prevZ + dirZ + (rng.m_188501_() - 0.5f) * 0.06f;
                // Both passes share the same endpoints, so the glow sits exactly under the solid
                // line.
                line(buffers.m_6299_(IdleLightningRenderTypes.glowLines()), pose, normal,
                        prevX, prevY, prevZ, nx, ny, nz, coreR, coreG, coreB, GLOW_ALPHA);
                line(buffers.m_6299_(IdleLightningRenderTypes.thickLines()), pose, normal,
                        prevX, prevY, prevZ, nx, ny, nz, coreR, coreG, coreB, 1.0f);
                prevX = nx;
                prevY = ny;
                prevZ = nz;
            }
        }
    }

    /** One line segment; degenerate (near-zero length) segments are skipped. */
    private static void line(VertexConsumer lines, Matrix4f pose, Matrix3f normal, float x0, float y0, float z0,
                             float x1, float y1, float z1, float red, float green, float blue, float alpha) {
        float lx = x1 - x0;
        float ly = y1 - y0;
        float lz = z1 - z0;
        float length = (float) Math.sqrt(lx * lx + ly * ly + lz * lz);
        // Normalising a zero-length vector would divide by zero and give NaN normals.
        if (length < 1e-5f) {
            return;
        }
        lx /= length;
        ly /= length;
        lz /= length;
        // The normal is the segment's own direction, as both line render types take it.
        lines.m_252986_(pose, x0, y0, z0).m_85950_(red, green, blue, alpha).m_252939_(normal, lx, ly, lz).m_5752_();
        lines.m_252986_(pose, x1, y1, z1).m_85950_(red, green, blue, alpha).m_252939_(normal, lx, ly, lz).m_5752_();
    }

    /** The player's speed bars, or -1 without the speedster power or its speed ability. */
    private static int speedBars(Player player) {
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return -1;
        }
        AbilityInstance speed = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed");
        return speed == null ? -1 : speed.getProperty(SpeedAbility.BARS);
    }

    private static boolean standingStill(Player player) {
        double dx = player.m_20185_() - player.f_19854_;
        double dy = player.m_20186_() - player.f_19855_;
        double dz = player.m_20189_() - player.f_19856_;
        // A squared distance below 0.0001 means the player moved less than 0.01 blocks from
        // f_19854_/f_19855_/f_19856_.
        return dx * dx + dy * dy + dz * dz < 0.0001;
    }

    private static final float TWO_PI = 6.2831855F;
}
