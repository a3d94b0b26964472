/*
 * Tells a client whether the entity with a given id is phased, recording the pair in
 * ClientPhasedEntities.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.client.ClientPhasedEntities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PhasedStatePacket {
    private final int entityId; private final boolean phased;
    public PhasedStatePacket(int entityId, boolean phased){this.entityId=entityId;this.phased=phased;}
    public static void encode(PhasedStatePacket m, FriendlyByteBuf b){b.m_130130_(m.entityId);b.writeBoolean(m.phased);}
    /**
     * The id and the flag are read in the order encode wrote them; Java evaluates constructor
     * arguments left to right, which keeps that order.
     */
    public static PhasedStatePacket decode(FriendlyByteBuf b){return new PhasedStatePacket(b.m_130242_(), b.readBoolean());}
    public static void handle(PhasedStatePacket m, Supplier<NetworkEvent.Context> s){NetworkEvent.Context c=s.get(); c.enqueueWork(()-> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,()-> ()-> ClientPhasedEntities.set(m.entityId,m.phased))); c.setPacketHandled(true);}
}
