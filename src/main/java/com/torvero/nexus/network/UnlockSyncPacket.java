/*
 * Sends a player's unlock state with a feedback message to the client, where
 * ClientUnlockState.update applies both. The state goes out as points, bars, progress ticks,
 * lightning colour and the unlocked ids, followed by the message and error flag. decode rebuilds a
 * fresh UnlockState in that same order.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.client.ClientUnlockState;
import com.torvero.nexus.unlock.UnlockState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: unlock tree state + feedback. */
public class UnlockSyncPacket {
    public final UnlockState state;
    public final String message;
    public final boolean error;

    public UnlockSyncPacket(UnlockState state, String message, boolean error) {
        // A null message becomes an empty string so encode always has a string to write.
        this.state = state; this.message = message == null ? "" : message; this.error = error;
    }

    public static void encode(UnlockSyncPacket m, FriendlyByteBuf b) {
        b.writeDouble(m.state.points);
        b.m_130130_(m.state.bars);
        b.m_130130_(m.state.progressTicks);
        // The colour is written with writeInt and read with readInt, unlike the other integer
        // fields.
        b.writeInt(m.state.lightningColor);
        b.m_130130_(m.state.unlocked.size());
        for (String id : m.state.unlocked) b.m_130072_(id, 64);
        b.m_130072_(m.message, 128);
        b.writeBoolean(m.error);
    }

    public static UnlockSyncPacket decode(FriendlyByteBuf b) {
        UnlockState st = new UnlockState();
        st.points = b.readDouble();
        st.bars = b.m_130242_();
        st.progressTicks = b.m_130242_();
        // Only the low 24 bits are kept, so a sent 0xFF336699 arrives as 0x336699.
        st.lightningColor = b.readInt() & 0xFFFFFF;
        int n = b.m_130242_();
        for (int i = 0; i < n; i++) st.unlocked.add(b.m_130136_(64));
        // The message and error flag are read as constructor arguments after the ids, and
        // left-to-right argument evaluation keeps them in wire order.
        return new UnlockSyncPacket(st, b.m_130136_(128), b.readBoolean());
    }

    public static void handle(UnlockSyncPacket m, Supplier<NetworkEvent.Context> s) {
        NetworkEvent.Context c = s.get();
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientUnlockState.update(m.state, m.message, m.error)));
        c.setPacketHandled(true);
    }
}
