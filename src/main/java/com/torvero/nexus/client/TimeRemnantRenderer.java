package com.torvero.nexus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.torvero.nexus.remnant.TimeRemnantEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * Client-side renderer for {@link TimeRemnantEntity}: a player model that borrows the owner's
 * skin, with armour, held-item and head-item layers.
 *
 * <p>The model is picked per frame in {@link #m_7392_}: slim or wide, from the owner's entry in
 * the client's player list. Without an entry the wide model and the default skin are used.
 */
public class TimeRemnantRenderer extends MobRenderer<TimeRemnantEntity, PlayerModel<TimeRemnantEntity>> {

    private final PlayerModel<TimeRemnantEntity> wideModel;
    private final PlayerModel<TimeRemnantEntity> slimModel;

    public TimeRemnantRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // wideModel keeps the model passed to super, because m_7392_ overwrites f_115290_ each
        // frame.
        this.wideModel = this.f_115290_;
        this.slimModel = new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171166_), true);
        // Equipment layers: worn armour, held items and the head item.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),
                ctx.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
        this.m_115326_(new CustomHeadLayer<>(this, ctx.m_174027_(), ctx.m_234598_()));
    }

    /** The owner's player-list entry, if the client knows it. */
    private PlayerInfo info(TimeRemnantEntity entity) {
        UUID id = entity.getOwnerUUID();
        ClientPacketListener conn = Minecraft.m_91087_().m_91403_();
        // Null when the remnant has no owner UUID, when there is no connection, or when the owner
        // is not in the player list.
        return id != null && conn != null ? conn.m_104949_(id) : null;
    }

    @Override
    public void m_7392_(TimeRemnantEntity entity, float yaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffers, int light) {
        PlayerInfo info = info(entity);
        // Only the exact value "slim" picks the slim model. Anything else, including null, uses
        // the wide one.
        boolean slim = info != null && "slim".equals(info.m_105336_());
        // The swap runs before every super call. One renderer serves all remnants, so a choice
        // left from one remnant would otherwise carry over to the next.
        this.f_115290_ = slim ? slimModel : wideModel;
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffers, light);
    }

    @Override
    protected void m_7546_(TimeRemnantEntity entity, PoseStack poseStack, float partialTicks) {
        // Scale the model down to 15/16.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public ResourceLocation m_5478_(TimeRemnantEntity entity) {
        PlayerInfo info = info(entity);
        UUID id = entity.getOwnerUUID();
        if (info != null) return info.m_105337_();                          // owner's skin
        // Picking the default skin from the UUID keeps one owner's remnants looking the same.
        if (id != null) return DefaultPlayerSkin.m_118627_(id);             // no entry: vanilla default by UUID
        return DefaultPlayerSkin.m_118626_();
    }
}
