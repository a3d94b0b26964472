package com.torvero.nexus.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When a living entity phases ({@link ClientPhasedEntities}) or vibrates
 * ({@link ClientVibratingEntities}), render the model again slightly shifted around its position.
 *
 * <p>Renders the state of the partial tick ({@link LivingEntity#f_19859_} toward the current yaw).
 * "Copies" is the number of extra renders; {@link #drawingCopies} prevents re-entry from the
 * nested render call.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class PhasedEntityRenderer {

    private static final int COPIES = 1;

    /** Maximum random offset of a copy, larger gives more "ghosting". */
    private static final float SHIFT = 0.12F;

    /**
     * The nested render below fires this event again for the same entity. Without this flag each
     * copy would start more copies with no end.
     */
    private static boolean drawingCopies = false;

    private PhasedEntityRenderer() {
    }

    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();

        // Return when already inside the copy loop, or when the entity is neither phased nor
        // vibrating.
        if (drawingCopies || !(ClientPhasedEntities.isPhased(entity.m_19879_())
                || ClientVibratingEntities.isVibrating(entity.m_19879_()))) {
            return;
        }

        drawingCopies = true;
        try {
            EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
            PoseStack poseStack = event.getPoseStack();
            MultiBufferSource buffer = event.getMultiBufferSource();
            float partialTick = event.getPartialTick();
            float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
            RandomSource random = RandomSource.m_216327_();

            // The render call is relative to the position: shift the coordinate system a little
            // and render again.
            for (int i = 0; i < COPIES; i++) {
                // The push and pop pair keeps each shift from carrying into the next copy or into
                // later rendering.
                poseStack.m_85836_();
                // Only x and z move. For a random value between 0 and 1, a SHIFT of 0.12 gives an
                // offset of at most 0.06 blocks either way.
                poseStack.m_85837_((random.m_188501_() - 0.5F) * SHIFT,
                        0.0D,
                        (random.m_188501_() - 0.5F) * SHIFT);
                dispatcher.m_114384_(entity, 0.0D, 0.0D, 0.0D, yaw, partialTick,
                        poseStack, buffer, event.getPackedLight());
                poseStack.m_85849_();
            }
        } finally {
            // Reset in finally, so a render that throws does not leave copies turned off for good.
            drawingCopies = false;
        }
    }
}
