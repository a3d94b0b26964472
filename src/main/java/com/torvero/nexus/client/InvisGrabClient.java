package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.network.InvisGrabPacket;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.speed.InvisGrabEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tells the server whether the player holds the use key while invisible, via
 * {@link InvisGrabPacket}. A packet is sent only when that state changes.
 */
@Mod.EventBusSubscriber(modid = TorveRoNexus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class InvisGrabClient {

    /**
     * Last state sent. It starts false, so nothing is sent until holding first becomes true.
     */
    private static boolean sent = false;

    private InvisGrabClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Any failed condition counts as not holding. Opening a screen or losing invisibility
        // therefore sends a release.
        boolean holding = player != null && mc.f_91080_ == null
                && InvisGrabEvents.isInvisible(player)
                && mc.f_91066_.f_92095_.m_90857_();   // use key held

        // One packet per change rather than one per tick.
        if (holding != sent) {
            sent = holding;
            NexusNetwork.CHANNEL.sendToServer(new InvisGrabPacket(holding));
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Reset without sending, so the next session starts from false.
        sent = false;
        ClientVibratingEntities.clear();   // drop vibration state on disconnect
    }
}
