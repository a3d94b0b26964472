/*
 * Asks the server to toggle the sending player's cowl. The packet has no fields, so encode writes
 * nothing and decode just makes a new instance. Handle queues CowlState.startToggle for the sender
 * on the server thread.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.cowl.CowlState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: toggle the sender's cowl. No payload. */
public class CowlTogglePacket {
    public static void encode(CowlTogglePacket m, FriendlyByteBuf b) {}
    public static CowlTogglePacket decode(FriendlyByteBuf b) { return new CowlTogglePacket(); }
    public static void handle(CowlTogglePacket m, Supplier<NetworkEvent.Context> s) {
        NetworkEvent.Context c = s.get();
        c.enqueueWork(() -> {
            ServerPlayer p = c.getSender();
            // Skipped when the context carries no player.
            if (p == null) return;
            CowlState.startToggle(p);
        });
        c.setPacketHandled(true);
    }
}
