/*
 * Steps a player's selected speed option up or down on the server and echoes the new index back to
 * that player in an OptionStatePacket.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.speed.SpeedData;
import com.torvero.nexus.speed.SpeedManager;
import com.torvero.nexus.speed.SpeedOption;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class OptionScrollPacket {
    private final boolean up;
    public OptionScrollPacket(boolean up){this.up=up;}
    public static void encode(OptionScrollPacket m, FriendlyByteBuf b){b.writeBoolean(m.up);}
    public static OptionScrollPacket decode(FriendlyByteBuf b){return new OptionScrollPacket(b.readBoolean());}
    public static void handle(OptionScrollPacket m, Supplier<NetworkEvent.Context> s){
        // Scrolls are ignored unless the player is in selecting mode. Up subtracts one and down
        // adds one, wrapped with floorMod so the index stays in 0..COUNT-1; with COUNT 4,
        // scrolling up from 0 gives floorMod(-1, 4) = 3.
        NetworkEvent.Context c=s.get(); c.enqueueWork(()->{ServerPlayer p=c.getSender(); if(p==null)return; SpeedData d=SpeedManager.get(p); if(!d.selecting)return; d.selectedOption=Math.floorMod(d.selectedOption+(m.up?-1:1),SpeedOption.COUNT); NexusNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(()->p), new OptionStatePacket(d.selectedOption));}); c.setPacketHandled(true);}
}
