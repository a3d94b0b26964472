package com.torvero.nexus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.torvero.nexus.breach.BreachEntities;
import com.torvero.nexus.breach.PortalEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws the breach portal as a camera-facing model, growing in and out. */
public class PortalRenderer extends EntityRenderer<PortalEntity> {
	private final ItemRenderer itemRenderer;

	public PortalRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.m_174025_();
	}

	@Override
	public void m_7392_(PortalEntity portal, float yaw, float partialTick,
			PoseStack pose, MultiBufferSource buffers, int light) {
		// Grow in over the first ticks and shrink away over the last ones,
		// so the portal never pops into view at full size.
		float age = portal.f_19797_ + partialTick;
		// Minimum of the grow and shrink ramps, clamped to 0..1. With a lifetime of 40: 0.5 at age
		// 3, full from 6 to 34, and 0 at 40.
		float scale = Math.max(0.0F, Math.min(1.0F,
				Math.min(age / GROW_TICKS, (portal.getLifetime() - age) / GROW_TICKS)));
		// Nothing is drawn at age 0 or once the lifetime is reached.
		if (scale <= 0.0F) {
			return;
		}

		pose.m_85836_();
		// Lifted 1.2 blocks before the rotation and scale, so the model turns and shrinks about
		// that point.
		pose.m_85837_(0.0D, 1.2D, 0.0D);
		// Always face the camera.
		float cameraYaw = Minecraft.m_91087_().f_91063_.m_109153_().m_90590_();
		pose.m_252781_(Axis.f_252436_.m_252977_(-cameraYaw));
		pose.m_85841_(scale, scale, scale);
		// A fixed packed light is used instead of the light passed in.
		this.itemRenderer.m_269128_(new ItemStack(BreachEntities.PORTAL_MODEL.get()),
				ItemDisplayContext.FIXED, 15728880,
				OverlayTexture.f_118083_, pose, buffers,
				portal.m_9236_(), portal.m_19879_());
		pose.m_85849_();
	}

	/**
	 * Length in ticks of each of the grow and shrink ramps.
	 */
	private static final float GROW_TICKS = 6.0F;

	@Override
	public ResourceLocation m_5478_(PortalEntity entity) {
		// Fixed location. The drawing goes through the item renderer.
		return InventoryMenu.f_39692_;
	}
}
