// Stand-in for Minecraft's PlayerRenderer (not the real class): a player model with the skin, armour, held and head items.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context ctx, boolean slim) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), 0.5F);
        // Minecraft's player renderer also has cape, elytra, arrow and other layers not added
        // here.
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)), ctx.m_266367_()));
        m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
        m_115326_(new CustomHeadLayer<>(this, ctx.m_174027_(), ctx.m_234598_()));
        m_115326_(new RenderLayer<>(this) {  // the Curios layer
            @Override
            public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, float limbSwing,
                               float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                CuriosRendererRegistry.renderCurios(player, pose, PlayerRenderer.this, buffers, light, partialTick);
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return player.m_108560_();
    }

    @Override
    protected void m_7546_(AbstractClientPlayer player, PoseStack pose, float partialTick) {
        pose.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    protected boolean shouldShowName(AbstractClientPlayer player) {
        // Minecraft compares with the camera entity and weighs invisibility, teams and passengers;
        // this stub hides only the local player's tag.
        return player != Minecraft.m_91087_().f_91074_;
    }

    /** renderRightHand */
    public void m_117770_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        renderHand(pose, buffers, light, player, f_115290_.f_102811_);
    }

    /** renderLeftHand */
    public void m_117813_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        renderHand(pose, buffers, light, player, f_115290_.f_102812_);
    }

    private void renderHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, ModelPart arm) {
        // Minecraft first resets the pose through setupAnim and also draws the sleeve; only xRot
        // is reset here.
        arm.f_104203_ = 0.0F;
        arm.render(pose, buffers.m_6299_(RenderType.entityCutoutNoCull(m_5478_(player))), light, OverlayTexture.f_118083_);
    }
}
