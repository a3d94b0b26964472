/*
 * Pushes a player's speed active flag and level to the client, where ClientSpeedState.set stores
 * them.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.client.ClientSpeedState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: client state sync. */
public class StatePacket {
    private final boolean active;
    private final int level;

    public StatePacket(boolean active, int level) { this.active = active; this.level = level; }

    /**
     * Wire order is active then level, and decode reads them in the same order.
     */
    public static void encode(StatePacket m, FriendlyByteBuf b) { b.writeBoolean(m.active); b.m_130130_(m.level); }
    public static StatePacket decode(FriendlyByteBuf b) { return new StatePacket(b.readBoolean(), b.m_130242_()); }

    public static void handle(StatePacket m, Supplier<NetworkEvent.Context> s) {
        NetworkEvent.Context c = s.get();
        // enqueueWork defers the update to the client main thread, and the DistExecutor wrapper
        // keeps ClientSpeedState from being loaded on a dedicated server.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSpeedState.set(m.active, m.level)));
        c.setPacketHandled(true);
    }
}
