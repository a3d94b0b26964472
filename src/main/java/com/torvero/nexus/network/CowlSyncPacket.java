/*
 * Carries one player's UUID and a cowl-off flag from server to client. encode writes the UUID then
 * the boolean, and decode reads them back in that same order. handle passes both to
 * CowlClient.set.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.client.CowlClient;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: a player's cowl state (on/off). */
public class CowlSyncPacket {
    private final UUID player;
    private final boolean off;

    public CowlSyncPacket(UUID player, boolean off) {
        this.player = player;
        this.off = off;
    }

    public static void encode(CowlSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.player);
        buf.writeBoolean(msg.off);
    }

    public static CowlSyncPacket decode(FriendlyByteBuf buf) {
        return new CowlSyncPacket(buf.m_130259_(), buf.readBoolean());
    }

    public static void handle(CowlSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued off the network thread, and DistExecutor runs the call only on a
        // client dist, so a dedicated server never touches CowlClient.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> CowlClient.set(msg.player, msg.off)));
        ctx.setPacketHandled(true);
    }
}
