/*
 * The client reports whether a grab input is held, and the server copies that boolean into the
 * sender's SpeedData.grabbing field.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.speed.SpeedManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PhaseGrabPacket {
    private final boolean holding;
    public PhaseGrabPacket(boolean holding){this.holding=holding;}
    public static void encode(PhaseGrabPacket m, FriendlyByteBuf b){b.writeBoolean(m.holding);}
    public static PhaseGrabPacket decode(FriendlyByteBuf b){return new PhaseGrabPacket(b.readBoolean());}
    /**
     * The flag is overwritten by each packet, so the client has to send both a press and a release
     * for it to clear.
     */
    public static void handle(PhaseGrabPacket m, Supplier<NetworkEvent.Context> s){NetworkEvent.Context c=s.get(); c.enqueueWork(()->{ServerPlayer p=c.getSender(); if(p!=null) SpeedManager.get(p).grabbing=m.holding;}); c.setPacketHandled(true);}
}
