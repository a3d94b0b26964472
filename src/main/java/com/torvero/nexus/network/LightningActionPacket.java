/*
 * Sends an int action code from a client to the server, where it is passed with the sending player
 * to LightningActions.handleAction on the main thread.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.lightning.LightningActions;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class LightningActionPacket {
    private final int action;
    public LightningActionPacket(int action){this.action=action;}
    public static void encode(LightningActionPacket m, FriendlyByteBuf b){b.m_130130_(m.action);}
    public static LightningActionPacket decode(FriendlyByteBuf b){return new LightningActionPacket(b.m_130242_());}
    /**
     * A null sender means there is no player to act for, so the action is dropped.
     */
    public static void handle(LightningActionPacket m, Supplier<NetworkEvent.Context> s){NetworkEvent.Context c=s.get(); c.enqueueWork(()->{ServerPlayer p=c.getSender(); if(p!=null) LightningActions.handleAction(p,m.action);}); c.setPacketHandled(true);}
}
