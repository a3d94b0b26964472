/*
 * Has no payload; on the server it checks, in order, that the sender is a Speedster, has the ring
 * curio, that the ring's item is off cooldown, and that there is something to store, then calls
 * RingVibration.startKey. Each failed check except the cooldown sends the player a translated
 * status message and stops.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.ring.CuriosCompat;
import com.torvero.nexus.ring.RingVibration;
import com.torvero.nexus.ring.SuitRingActions;
import com.torvero.nexus.ring.SuitRingData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the suit ring key was pressed. */
public class SuitRingKeyPacket {
    public SuitRingKeyPacket() {}

    /**
     * Nothing is written and decode reads nothing, so both sides agree on an empty body.
     */
    public static void encode(SuitRingKeyPacket msg, FriendlyByteBuf buf) {}

    public static SuitRingKeyPacket decode(FriendlyByteBuf buf) {
        return new SuitRingKeyPacket();
    }

    public static void handle(SuitRingKeyPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            if (!SuitRingActions.isSpeedster(player)) {
                player.m_5661_(Component.m_237115_("message.torvero_nexus.suit_ring.speedster_only"), true);
                return;
            }
            CuriosCompat.Found found = CuriosCompat.find(player);
            if (found == null) {
                player.m_5661_(Component.m_237115_("message.torvero_nexus.suit_ring.no_curio"), true);
                return;
            }
            // On its own cooldown → a quiet no-op (no spam).
            if (player.m_36335_().m_41519_(found.stack().m_41720_())) return;

            // Refuses only when the ring is empty and the ring suit is not worn; a filled ring or
            // a worn suit both go on to startKey.
            if (SuitRingData.isEmpty(found.stack()) && !SuitRingActions.wearsRingSuit(player)) {
                player.m_5661_(Component.m_237115_("message.torvero_nexus.suit_ring.nothing_to_store"), true);
                return;
            }
            RingVibration.startKey(player);
        });
        ctx.setPacketHandled(true);
    }
}
