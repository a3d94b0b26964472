/*
 * Carries one breach screen action from client to server. Encode writes action, name, the three
 * coordinates, dimension and index in a fixed order, and decode reads them back in that same
 * order. Handle then passes the sending player and the packet to BreachData.handleAction on the
 * server thread.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.breach.BreachData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: a breach screen action (0 save, 1 delete, 2 select, 3 Speed Force). */
public record BreachActionPacket(int action, String name, double x, double y, double z, String dimension, int index) {
    // Bounds match the screen's caps: name 24, dimension 64.
    public static void encode(BreachActionPacket m, FriendlyByteBuf b) {
        b.m_130130_(m.action); b.m_130072_(m.name, 24); b.writeDouble(m.x); b.writeDouble(m.y); b.writeDouble(m.z);
        b.m_130072_(m.dimension, 64); b.m_130130_(m.index);
    }
    public static BreachActionPacket decode(FriendlyByteBuf b) {
        // Reads fields in exactly the order encode writes them, with the same 24 and 64 caps;
        // reordering either side shifts every later field.
        return new BreachActionPacket(b.m_130242_(), b.m_130136_(24), b.readDouble(), b.readDouble(), b.readDouble(),
                b.m_130136_(64), b.m_130242_());
    }
    public static void handle(BreachActionPacket m, Supplier<NetworkEvent.Context> s) {
        NetworkEvent.Context c = s.get();
        // The queued lambda runs later on the main server thread, so the sender is fetched inside
        // it rather than on the network thread.
        c.enqueueWork(() -> {
            ServerPlayer p = c.getSender();
            // A packet with no sending player is dropped.
            if (p == null) return;
            BreachData.handleAction(p, m);
        });
        c.setPacketHandled(true);
    }
}
