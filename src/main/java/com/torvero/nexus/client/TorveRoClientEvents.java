package com.torvero.nexus.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registers the special-effects handler that gives the dimension its sky. */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TorveRoClientEvents {
    private TorveRoClientEvents() {
    }

    @SubscribeEvent
    public static void onRegisterEffects(RegisterDimensionSpecialEffectsEvent event) {
        // This location must equal the effects id the dimension names for this sky to apply.
        event.register(new ResourceLocation("torvero_nexus", "speed_force"),
                new TorveRoEffects());
    }
}
