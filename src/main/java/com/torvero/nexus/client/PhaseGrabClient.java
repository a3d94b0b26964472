/*
 * At the end of each client tick, builds a grab flag from four conditions: a local player exists,
 * the field checked on the Minecraft instance is null, PhaseState reports phasing, and the key
 * state read last is held. A PhaseGrabPacket goes to the server only when the flag differs from
 * the last one sent. The server therefore gets one packet when a grab starts and one when it ends,
 * not one every tick.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.PhaseGrabPacket;
import com.torvero.nexus.speed.PhaseState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Watches the grab key and only sends the packet when it changes.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PhaseGrabClient {

    private PhaseGrabClient() {
    }

    /**
     * Holds the last value sent. It starts false, so the first packet goes out only when a grab
     * begins.
     */
    private static boolean sent = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handles only the end phase, so the edge check is made once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        boolean grab = player != null && mc.f_91080_ == null
                && PhaseState.isPhasing(player)
                && mc.f_91066_.f_92095_.m_90857_();
        if (grab != sent) {
            sent = grab;
            NexusNetwork.CHANNEL.sendToServer(new PhaseGrabPacket(grab));
        }
    }
}
