/*
 * Handles the Suit Ring on the client. Each client tick turns presses of the ring key from
 * SuitRingKeys into packets sent over NexusNetwork.CHANNEL. While a SuitRingItem is held, the
 * normal first-person hand rendering is cancelled and replaced by a bare arm drawn through the
 * player renderer.
 */
package com.torvero.nexus.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.SuitRingKeyPacket;
import com.torvero.nexus.ring.SuitRingItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class SuitRingClient {

    private SuitRingClient() {
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Drain the queue; while a screen is open the presses are dropped.
        while (SuitRingKeys.SUIT_RING.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                NexusNetwork.CHANNEL.sendToServer(new SuitRingKeyPacket());
            }
        }
    }

    /** Own first-person rendering for the ring item: the bare arm instead of the item. */
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (!(event.getItemStack().m_41720_() instanceof SuitRingItem)) {
            return;
        }
        // The vanilla hand rendering is replaced.
        event.setCanceled(true);
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Only the main hand draws the bare arm, and not while the player is invisible.
        if (event.getHand() != InteractionHand.MAIN_HAND || player == null || player.m_20145_()) {
            return;
        }
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        renderBareArm(mc, player, poseStack, event);
        poseStack.m_85849_();
    }

    /** Bare arm with the swing and equip animation, drawn by the player renderer. */
    private static void renderBareArm(Minecraft mc, LocalPlayer player, PoseStack poseStack,
                                      RenderHandEvent event) {
        float swing = event.getSwingProgress();
        float equip = event.getEquipProgress();
        // Any arm other than LEFT counts as right. side is 1.0 or -1.0 and mirrors every x offset
        // and the rotations about f_252436_ and f_252403_, so the left arm is the mirror image of
        // the right.
        boolean right = player.m_5737_() != HumanoidArm.LEFT;
        float side = right ? 1.0F : -1.0F;
        float sqrtSwing = Mth.m_14116_(swing);
        float pushX = -0.3F * Mth.m_14031_(sqrtSwing * 3.1415927F);
        // pushY uses twice the frequency of pushX, and pushZ follows swing directly rather than
        // its square root.
        float pushY = 0.4F * Mth.m_14031_(sqrtSwing * 6.2831855F);
        float pushZ = -0.4F * Mth.m_14031_(swing * 3.1415927F);
        // equip lowers the arm by 0.6 per unit: at equip 0 the base height is -0.6, and at equip 1
        // it is -1.2, before pushY is added.
        poseStack.m_252880_(side * (pushX + 0.64000005F), pushY + -0.6F + equip * -0.6F,
                pushZ + -0.71999997F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(side * 45.0F));
        float swingRoll = Mth.m_14031_(swing * swing * 3.1415927F);
        float swingYaw = Mth.m_14031_(sqrtSwing * 3.1415927F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(side * swingYaw * 70.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(side * swingRoll * -20.0F));
        RenderSystem.setShaderTexture(0, player.m_108560_());
        // These steps run in order on the same pose stack, and each acts in the frame left by the
        // previous rotation, so reordering them moves the arm.
        poseStack.m_252880_(side * -1.0F, 3.6F, 3.5F);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(side * 120.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(200.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(side * -135.0F));
        poseStack.m_252880_(side * 5.6F, 0.0F, 0.0F);
        PlayerRenderer renderer = (PlayerRenderer) mc.m_91290_().m_114382_(player);
        // The right and left arms use two different renderer methods, chosen by the same flag that
        // set side.
        if (right) {
            renderer.m_117770_(poseStack, event.getMultiBufferSource(), event.getPackedLight(),
                    player);
        } else {
            renderer.m_117813_(poseStack, event.getMultiBufferSource(), event.getPackedLight(),
                    player);
        }
    }
}
