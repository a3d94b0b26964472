/*
 * Tells clients to mark or unmark an entity id in ClientVibratingEntities. encode writes the id
 * then the flag, and decode reads them back in that order.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.client.ClientVibratingEntities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> clients: mark/unmark an entity as vibrating. */
public class VibrateEntityPacket {
    /**
     * The id is passed to ClientVibratingEntities.set as received, whether or not the client has
     * an entity with that id.
     */
    private final int entityId;
    private final boolean vibrating;

    public VibrateEntityPacket(int entityId, boolean vibrating) {
        this.entityId = entityId;
        this.vibrating = vibrating;
    }

    public static void encode(VibrateEntityPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.vibrating);
    }

    public static VibrateEntityPacket decode(FriendlyByteBuf buf) {
        return new VibrateEntityPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(VibrateEntityPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Runs on the client's work queue, and DistExecutor keeps the client-only class from being
        // touched on a dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientVibratingEntities.set(msg.entityId, msg.vibrating)));
        ctx.setPacketHandled(true);
    }
}
