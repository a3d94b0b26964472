/*
 * Handles three client-side registration events on the mod event bus. It ties the speed_force
 * effects id to a new TorveRoEffects, pairs each of four entity types with its renderer
 * constructor, and adds two HUD overlays above the existing ones. These handlers only register
 * things; the drawing happens in the renderers, effects and overlay methods they name.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.breach.BreachEntities;
import com.torvero.nexus.lightning.LightningEntities;
import com.torvero.nexus.mirage.MirageEntities;
import com.torvero.nexus.remnant.RemnantEntities;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registers the special-effects handler that gives the dimension its sky, the entity renderers and the HUD overlays. */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TorveRoClientEvents {
    private TorveRoClientEvents() {
    }

    @SubscribeEvent
    public static void onRegisterEffects(RegisterDimensionSpecialEffectsEvent event) {
        // Applies to any dimension whose dimension type names torvero_nexus:speed_force as its
        // effects.
        event.register(new ResourceLocation("torvero_nexus", "speed_force"),
                new TorveRoEffects());
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference is the renderer provider; it receives the context when
        // renderers are built.
        event.registerEntityRenderer(MirageEntities.MIRAGE.get(), MirageRenderer::new);
        event.registerEntityRenderer(LightningEntities.BOLT.get(), LightningBoltRenderer::new);
        event.registerEntityRenderer(RemnantEntities.TIME_REMNANT.get(), TimeRemnantRenderer::new);
        event.registerEntityRenderer(BreachEntities.PORTAL.get(), PortalRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // Each call is placed above all overlays registered so far, so option_wheel ends up above
        // speed_hud.
        event.registerAboveAll("speed_hud", SpeedHud::render);
        event.registerAboveAll("option_wheel", OptionWheelHud::render);
    }
}
