/*
 * On each item-use tick of the local player, calls UseSpeed.apply with the synced speed level, or
 * 0 while speed is inactive, and the player's f_19797_ value.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.speed.UseSpeed;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies the item-use speed-up for the local player on the client as well.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientUseSpeedEvents {
    private ClientUseSpeedEvents() {}

    @SubscribeEvent
    public static void onUseTick(LivingEntityUseItemEvent.Tick event) {
        // Other entities' use ticks are ignored here.
        if (!(event.getEntity() instanceof LocalPlayer player)) return;
        UseSpeed.apply(event, ClientSpeedState.active ? ClientSpeedState.level : 0, player.f_19797_);
    }
}
