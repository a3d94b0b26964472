/*
 * Adds a small "SF" button beside the player inventory screen, but only when a local player exists
 * and has SPEEDSTER_POWER; clicking it opens a new UnlockScreen. The check runs each time the
 * inventory screen finishes initializing, so whether the button appears depends on the power at
 * that moment.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;

@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class UnlockScreenEvents {

    private UnlockScreenEvents() {
    }

    private static boolean isSpeedster() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null && PowerUtil.hasPower(mc.f_91074_, TorveRoNexus.SPEEDSTER_POWER);
    }

    @SubscribeEvent
    public static void onInventoryInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof InventoryScreen inventory && isSpeedster()) {
            // Placed 180 px right of and 4 px below the inventory's gui origin.
            event.addListener(new NexusButton(
                    inventory.getGuiLeft() + 176 + 4, inventory.getGuiTop() + 4,
                    20, 20, Component.m_237113_("SF"),
                    b -> Minecraft.m_91087_().m_91152_(new UnlockScreen())));
        }
    }
}
