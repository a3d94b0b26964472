/*
 * Sends one holding flag from a client to the server, where it is stored for the sending player
 * through InvisGrabEvents.setHolding on the server's work queue.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.speed.InvisGrabEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: set the invisible-grab holding flag. */
public class InvisGrabPacket {
    private final boolean holding;

    public InvisGrabPacket(boolean holding) {
        this.holding = holding;
    }

    public static void encode(InvisGrabPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.holding);
    }

    public static InvisGrabPacket decode(FriendlyByteBuf buf) {
        return new InvisGrabPacket(buf.readBoolean());
    }

    public static void handle(InvisGrabPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // The player comes from the connection, not the payload, so a client can set only its
            // own flag; with no server sender the flag is dropped.
            if (player != null) InvisGrabEvents.setHolding(player, msg.holding);
        });
        ctx.setPacketHandled(true);
    }
}
