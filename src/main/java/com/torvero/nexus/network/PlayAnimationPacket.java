/*
 * Asks a client to play a named animation on an entity id through NexusAnimationDriver.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.client.anim.NexusAnimationDriver;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PlayAnimationPacket {
    private final int entityId; private final String name;
    public PlayAnimationPacket(int entityId, String name){this.entityId=entityId;this.name=name;}
    /**
     * The name is written and read without an explicit length argument, unlike the capped strings
     * in the other packets.
     */
    public static void encode(PlayAnimationPacket m, FriendlyByteBuf b){ b.m_130130_(m.entityId); b.m_130070_(m.name); }
    public static PlayAnimationPacket decode(FriendlyByteBuf b){ return new PlayAnimationPacket(b.m_130242_(), b.m_130277_()); }
    /**
     * As with the other client-bound packets, the call runs on the client main thread and only on
     * a physical client.
     */
    public static void handle(PlayAnimationPacket m, Supplier<NetworkEvent.Context> s){ NetworkEvent.Context c=s.get(); c.enqueueWork(()-> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, ()-> ()-> NexusAnimationDriver.playFor(m.entityId, m.name))); c.setPacketHandled(true); }
}
