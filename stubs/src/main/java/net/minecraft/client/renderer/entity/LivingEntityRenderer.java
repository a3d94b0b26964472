// Stand-in for Minecraft's LivingEntityRenderer (not the real class): model and layers between RenderLivingEvent Pre and Post.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.threetag.palladium.client.model.animation.PalladiumAnimation;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;  // model
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /**
     * shadowRadius is dropped here; Minecraft keeps it for the shadow.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M m_7200_() { return f_115290_; }

    /** scale */
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        org.joml.Vector3f at = pose.m_85850_().m_252922_().getTranslation(new org.joml.Vector3f());
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, partialTick, pose, buffers, light))) return;
        org.joml.Vector3f moved = pose.m_85850_().m_252922_().getTranslation(new org.joml.Vector3f()).sub(at);
        if (moved.lengthSquared() > 0) entityRenderDispatcher.note(String.format(Locale.ROOT, "shifted %.3f %.3f %.3f", moved.x, moved.y, moved.z));
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.f_20883_));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, pose, partialTick);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        float age = entity.f_19797_ + partialTick;
        float headYaw = entity.m_6080_() - entity.f_20883_;
        // Limb swing gets the age and its amount zero, where Minecraft takes both from the walk
        // animation.
        f_115290_.setupAnim(entity, age, 0.0F, age, headYaw, entity.m_146909_());
        if (entity instanceof AbstractClientPlayer p && f_115290_ instanceof HumanoidModel<?> h) {
            PalladiumAnimation.applyAll(p, h, false, partialTick);
            if (h.f_102811_.f_104203_ != 0 || h.f_102812_.f_104203_ != 0) {
                entityRenderDispatcher.note(String.format(Locale.ROOT, "arms right %.2f/%.2f left %.2f/%.2f",
                        h.f_102811_.f_104203_, h.f_102811_.f_104204_, h.f_102812_.f_104203_, h.f_102812_.f_104204_));
            }
        }
        entityRenderDispatcher.note("model " + f_115290_.getClass().getSimpleName() + " texture " + m_5478_(entity));
        if (!entity.m_20145_()) {
            // Minecraft picks the render type by visibility and glowing and tints hurt entities
            // through the overlay; this stub always uses entityCutoutNoCull with no overlay.
            f_115290_.renderToBuffer(pose, buffers.m_6299_(RenderType.entityCutoutNoCull(m_5478_(entity))),
                    light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        }
        for (RenderLayer<T, M> layer : layers) {
            layer.render(pose, buffers, light, entity, 0.0F, 0.0F, partialTick, age, headYaw, entity.m_146909_());
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, partialTick, pose, buffers, light));
    }
}
