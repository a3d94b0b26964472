/*
 * Client request handled on the server to unlock a node, set the lightning colour, or ask for a
 * resync. The id string is passed to the unlock or colour call, depending on the action.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.unlock.UnlockData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: "unlock this node" / "request a sync" / "set lightning color". */
public class UnlockActionPacket {
    public static final int REQUEST = 0;
    public static final int UNLOCK  = 1;
    public static final int COLOR   = 2;
    private final int action;
    private final String id;

    public UnlockActionPacket(int action, String id) { this.action = action; this.id = id; }

    public static void encode(UnlockActionPacket m, FriendlyByteBuf b) {
        b.m_130130_(m.action);
        // A null id is sent as an empty string, so the server never decodes null; both sides cap
        // it at 64 characters.
        b.m_130072_(m.id == null ? "" : m.id, 64);
    }
    public static UnlockActionPacket decode(FriendlyByteBuf b) {
        return new UnlockActionPacket(b.m_130242_(), b.m_130136_(64));
    }
    public static void handle(UnlockActionPacket m, Supplier<NetworkEvent.Context> s) {
        NetworkEvent.Context c = s.get();
        c.enqueueWork(() -> {
            ServerPlayer p = c.getSender();
            if (p == null) return;
            // Any action other than UNLOCK or COLOR, including REQUEST and unknown codes, falls
            // through to a sync with an empty message and no error.
            if (m.action == UNLOCK) UnlockData.tryUnlock(p, m.id);
            else if (m.action == COLOR) UnlockData.setLightningColor(p, m.id);
            else UnlockData.sync(p, "", false);
        });
        c.setPacketHandled(true);
    }
}
