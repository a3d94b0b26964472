/*
 * Runs at the end of each client tick and keeps the shared wheelOpen flag in step with ability key
 * 2. Opening needs a fresh press, meaning the key is down this tick but was up last tick, while
 * the local player is crouching and has the speedster power. Any tick without the key closes the
 * wheel, and crouching while already holding the key does not open it.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.client.PalladiumKeyMappings;
import net.threetag.palladium.power.PowerUtil;

/**
 * Opens the option wheel when a crouching speedster presses ability key 2, and
 * closes it as soon as that key is released.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class OptionWheelClient {

    /**
     * Key state from the previous tick, so the open check fires only on the press edge.
     */
    private static boolean wasDown;

    private OptionWheelClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        boolean down = player != null && isAbilityTwoDown();

        if (down && !wasDown && player.m_6144_()
                && PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            ClientOptionState.wheelOpen = true;
        }

        if (!down) {
            ClientOptionState.wheelOpen = false;
        }
        wasDown = down;
    }

    private static boolean isAbilityTwoDown() {
        // Ability key 2 sits at index 1; when there are fewer than two mappings, the key counts as
        // released and the wheel closes.
        if (PalladiumKeyMappings.ABILITY_KEYS == null || PalladiumKeyMappings.ABILITY_KEYS.length < 2) {
            return false;
        }
        KeyMapping key = PalladiumKeyMappings.ABILITY_KEYS[1];
        return key != null && key.m_90857_();
    }
}
