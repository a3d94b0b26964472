/*
 * Client-to-server scroll that moves the sender's speed level by one step while speed is active.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.speed.SpeedData;
import com.torvero.nexus.speed.SpeedManager;
import com.torvero.nexus.unlock.UnlockData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: player scrolled with Nexus active. */
public class ScrollPacket {
    private final boolean up;
    public ScrollPacket(boolean up) { this.up = up; }
    public static void encode(ScrollPacket m, FriendlyByteBuf b) { b.writeBoolean(m.up); }
    public static ScrollPacket decode(FriendlyByteBuf b) { return new ScrollPacket(b.readBoolean()); }
    public static void handle(ScrollPacket m, Supplier<NetworkEvent.Context> s) {
        NetworkEvent.Context c = s.get();
        c.enqueueWork(() -> {
            ServerPlayer p = c.getSender();
            if (p == null) return;
            SpeedData d = SpeedManager.get(p);
            if (!d.active) return;
            // The ceiling is the lower of SpeedManager.MAX_LEVEL and the bars the player has
            // unlocked, so 3 unlocked bars with a higher MAX_LEVEL cap the level at 3.
            int max = Math.min(SpeedManager.MAX_LEVEL, UnlockData.speedBars(p));
            // The stepped level is passed with 0 and max as bounds; no state packet is sent back
            // from here.
            d.level = Mth.m_14045_(d.level + (m.up ? 1 : -1), 0, max);
        });
        c.setPacketHandled(true);
    }
}
