/*
 * Draws the suit ring on the hand when it is worn in a Curios slot, with no compile-time
 * dependency on Curios. On client setup, and only if Curios is loaded, register builds a
 * reflective proxy of the Curios renderer interface and registers it for the ring item. Curios
 * then calls the proxy's render, which passes its argument array to draw, and draw places the ring
 * against the model's right or left arm using the public tunables.
 */
package com.torvero.nexus.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.ring.SuitRingItems;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joml.Matrix3f;
import org.joml.Quaternionf;

/**
 * Renders the Suit Ring worn in a Curios slot on the matching hand.
 *
 * <p>The Curios renderer is registered through a runtime proxy, so the Curios interface is
 * only looked up when Curios is actually loaded.
 */
@Mod.EventBusSubscriber(modid = TorveRoNexus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class CuriosRingRenderer {

    private static final Logger LOGGER = LogManager.getLogger();

    /** Tunables for placing the ring on the hand. */
    public static float scale = 0.15F;
    /**
     * Offsets are in sixteenths of a block, since draw divides each by 16, and side is mirrored
     * per hand; these public statics are read on every draw.
     */
    public static float down = 10.0F;
    public static float side = 1.75F;
    public static float front = -0.5F;
    public static float spin = 0.0F;

    private CuriosRingRenderer() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Without Curios the reflective lookup is never attempted, so no Curios class is touched.
        if (!ModList.get().isLoaded("curios")) return;
        event.enqueueWork(CuriosRingRenderer::register);
    }

    private static void register() {
        try {
            // Both types are looked up by name at runtime, so this class still loads where they
            // are absent.
            Class<?> rendererType = Class.forName("top.theillusivec4.curios.api.client.ICurioRenderer");
            Class<?> registry = Class.forName("top.theillusivec4.curios.api.client.CuriosRendererRegistry");

            // Only render does work, returning null; hashCode, equals and toString are answered by
            // identity and a fixed name so the proxy behaves as an ordinary object when stored or
            // compared, and any other call also returns null.
            InvocationHandler handler = (proxy, method, args) -> {
                switch (method.getName()) {
                    case "render" -> draw(args);
                    case "hashCode" -> {
                        return System.identityHashCode(proxy);
                    }
                    case "equals" -> {
                        return proxy == args[0];
                    }
                    case "toString" -> {
                        return "SuitRingCurioRenderer";
                    }
                }
                return null;
            };
            Object renderer = Proxy.newProxyInstance(rendererType.getClassLoader(),
                    new Class<?>[]{rendererType}, handler);
            Supplier<Object> supplier = () -> renderer;

            // Static method, hence the null receiver; the supplier always returns the same proxy
            // instance.
            Method register = registry.getMethod("register", Item.class, Supplier.class);
            register.invoke(null, SuitRingItems.SUIT_RING.get(), supplier);
        } catch (Throwable error) {
            LOGGER.warn("Could not register the Suit Ring renderer for Curios (the ring just will "
                    + "not show on the hand): {}", error.toString());
        }
    }

    /** {@code render(ItemStack, SlotContext, PoseStack, RenderLayerParent, MultiBufferSource, int light, ...)}. */
    private static void draw(Object[] args) {
        try {
            ItemStack stack = (ItemStack) args[0];
            Object slotContext = args[1];
            PoseStack poseStack = (PoseStack) args[2];
            RenderLayerParent<?, ?> parent = (RenderLayerParent<?, ?>) args[3];
            MultiBufferSource buffer = (MultiBufferSource) args[4];
            int light = (int) args[5];

            // The SlotContext accessors are looked up once, from the first context's runtime
            // class, and cached in the static fields at the end of the class.
            if (slotIndex == null) {
                slotIndex = slotContext.getClass().getMethod("index");
                slotEntity = slotContext.getClass().getMethod("entity");
            }
            int index = (int) slotIndex.invoke(slotContext);
            LivingEntity entity = (LivingEntity) slotEntity.invoke(slotContext);

            EntityModel<?> model = parent.m_7200_();
            if (!(model instanceof HumanoidModel<?> humanoid)) return;

            // Even slot indices go on the right arm and odd ones on the left, so index 0 or 2 is
            // right and 1 is left.
            boolean right = index % 2 == 0;
            poseStack.m_85836_();
            (right ? humanoid.f_102811_ : humanoid.f_102812_).m_104299_(poseStack);
            // With the defaults the right hand moves by (-0.109375, 0.625, -0.03125) after the
            // arm's transform, and the left hand by (0.109375, 0.625, -0.03125).
            poseStack.m_252880_((right ? -side : side) / 16.0F, down / 16.0F, front / 16.0F);

            // Stand the ring upright (up = +Y), mirrored per hand.
            Matrix3f basis = right
                    ? new Matrix3f().setColumn(0, 0.0F, 0.0F, 1.0F).setColumn(1, 0.0F, 1.0F, 0.0F)
                    .setColumn(2, -1.0F, 0.0F, 0.0F)
                    : new Matrix3f().setColumn(0, 0.0F, 0.0F, -1.0F).setColumn(1, 0.0F, 1.0F, 0.0F)
                    .setColumn(2, 1.0F, 0.0F, 0.0F);
            // setFromNormalized expects an orthonormal rotation, and both column sets are one: in
            // each, column 0 crossed with column 1 gives column 2.
            poseStack.m_252781_(new Quaternionf().setFromNormalized(basis));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(spin));
            poseStack.m_85841_(scale, scale, scale);

            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.NONE, light,
                    OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
            poseStack.m_85849_();
        } catch (Throwable error) {
            // Drawing errors log only at debug level, so a failure repeating every frame stays out
            // of the normal log.
            LOGGER.debug("Suit Ring Curios drawing failed: {}", error.toString());
        }
    }

    private static Method slotIndex;
    private static Method slotEntity;
}
