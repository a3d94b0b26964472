/*
 * Carries a world position from server to client so the client draws the sonic-boom flash there.
 * Encode writes x, y and z as three doubles, and decode reads them back in the same order into a
 * new packet.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.client.SonicBoomClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: show the sonic-boom flash at a point. The server plays the sound itself. */
public class SonicBoomEffectPacket {
    private final double x, y, z;
    public SonicBoomEffectPacket(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public static void encode(SonicBoomEffectPacket m, FriendlyByteBuf b) { b.writeDouble(m.x); b.writeDouble(m.y); b.writeDouble(m.z); }
    public static SonicBoomEffectPacket decode(FriendlyByteBuf b) { return new SonicBoomEffectPacket(b.readDouble(), b.readDouble(), b.readDouble()); }
    public static void handle(SonicBoomEffectPacket m, Supplier<NetworkEvent.Context> s) {
        NetworkEvent.Context c = s.get();
        // The nested supplier defers any reference to SonicBoomClient until DistExecutor has
        // confirmed the client dist, so handling this on a server never loads that client class.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SonicBoomClient.show(m.x, m.y, m.z)));
        c.setPacketHandled(true);
    }
}
