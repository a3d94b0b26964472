/*
 * Draws a mirage entity as a player, choosing the arm model and skin on every frame from the
 * owner's entry in the client's player list. Wide and slim models are both built in the
 * constructor; before each render the active model is set to the slim one when the owner's entry
 * reports "slim", otherwise to the wide one. The texture comes from the same lookup, falling back
 * to a default skin picked from the owner UUID, or to the plain default when there is no owner.
 * Armor, held-item and head-item layers are attached once and draw on whichever model is active.
 */
package com.torvero.nexus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.torvero.nexus.mirage.MirageEntity;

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
 * Renders the {@link MirageEntity} with its owner's skin and arm model, plus armor,
 * held items and head items.
 */
public class MirageRenderer extends MobRenderer<MirageEntity, PlayerModel<MirageEntity>> {

    // The default wide-arm model, swapped with the slim one to match the owner's skin.
    private final PlayerModel<MirageEntity> wideModel;
    /**
     * Built once in the constructor, so the per-frame swap allocates nothing; passing true to its
     * constructor selects the slim arms.
     */
    private final PlayerModel<MirageEntity> slimModel;

    public MirageRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5f);
        this.wideModel = this.f_115290_;
        this.slimModel = new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171166_), true);

        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),
                ctx.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
        this.m_115326_(new CustomHeadLayer<>(this, ctx.m_174027_(), ctx.m_234598_()));
    }

    /**
     * Returns null when the mirage has no owner UUID, when there is no connection, or when the
     * lookup finds no entry; both callers then fall back to the wide model and to a default skin.
     */
    private PlayerInfo info(MirageEntity e) {
        UUID id = e.getOwnerUUID();
        ClientPacketListener conn = Minecraft.m_91087_().m_91403_();
        return (id != null && conn != null) ? conn.m_104949_(id) : null;
    }

    @Override
    public void m_7392_(MirageEntity e, float yaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        PlayerInfo info = info(e);
        // Must run before the super call, which renders with whatever model the field holds; the
        // field is shared by every mirage, so it is set afresh on each render rather than left
        // from the previous one.
        this.f_115290_ = info != null && "slim".equals(info.m_105336_()) ? slimModel : wideModel;
        super.m_7392_(e, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected void m_7546_(MirageEntity e, PoseStack poseStack, float partialTicks) {
        // Same scale the player renderer uses.
        poseStack.m_85841_(0.9375f, 0.9375f, 0.9375f);
    }

    @Override
    public ResourceLocation m_5478_(MirageEntity e) {
        PlayerInfo info = info(e);
        if (info != null) return info.m_105337_();
        UUID id = e.getOwnerUUID();
        return id != null ? DefaultPlayerSkin.m_118627_(id) : DefaultPlayerSkin.m_118626_();
    }
}
