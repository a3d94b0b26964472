/*
 * Forge listener that applies UseSpeed to server players on each item-use tick.
 */
package com.torvero.nexus.speed;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class UseSpeedEvents {

    private UseSpeedEvents() {}

    @SubscribeEvent
    public static void onUseTick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SpeedData data = SpeedManager.get(player);
        // Inactive speed passes 0 bars, which UseSpeed treats as no change. The player's f_19797_
        // value serves as the tick index.
        UseSpeed.apply(event, data.active ? data.level : 0, player.f_19797_);
    }
}
