package com.torvero.nexus.client;

import com.torvero.nexus.client.anim.NexusAnimationDriver;
import com.torvero.nexus.lightning.LightningBoltEntity;
import com.torvero.nexus.lightning.LightningItems;
import com.torvero.nexus.remnant.TimeRemnantEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.threetag.palladium.event.PalladiumClientEvents;

/**
 * Client setup: registers the gauntlet animation, the lightning bolt trail,
 * the lightning sword's colour property and the animation driver.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GauntletClientSetup {

    private GauntletClientSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Forge may run this event in parallel with other mods, so the registrations are queued
        // onto the main thread.
        event.enqueueWork(() -> {
            // The animation is registered with priority 100 under the id gauntlet. The sword
            // property that follows falls back to the local player when the stack has no holder.
            PalladiumClientEvents.REGISTER_ANIMATIONS.register(registry ->
                    registry.accept(new ResourceLocation("torvero_nexus", "gauntlet"), new GauntletAnimation(100)));

            // Trail effect on the lightning bolts.
            LightningBoltEntity.clientTickHook = BoltTrailClient::tick;
            // Afterimage streak behind each Time Remnant.
            TimeRemnantEntity.clientTickHook = RemnantTrailClient::tick;

            // Let the lightning sword override its model with the chosen-colour
            // variant of its holder, or of the local player when there is none.
            ItemProperties.register(
                    LightningItems.SWORD.get(),
                    new ResourceLocation("torvero_nexus", "lightning_color"),
                    // Item properties are clamped to 0..1, so the index 0, 1 or 2 is halved.
                    (stack, world, holder, seed) -> (holder == null
                            ? PlayerLightningColor.index(Minecraft.m_91087_().f_91074_)
                            : PlayerLightningColor.index(holder)) / 2.0F);

            // Runs last, after the hook and the item property are in place.
            NexusAnimationDriver.setup();
        });
    }
}
