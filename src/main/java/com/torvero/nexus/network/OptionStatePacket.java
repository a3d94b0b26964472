/*
 * Server-to-client reply holding the selected option index, which the client stores in
 * ClientOptionState.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.client.ClientOptionState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OptionStatePacket {
    private final int selected;
    public OptionStatePacket(int selected){this.selected=selected;}
    public static void encode(OptionStatePacket m, FriendlyByteBuf b){b.m_130130_(m.selected);}
    public static OptionStatePacket decode(FriendlyByteBuf b){return new OptionStatePacket(b.m_130242_());}
    public static void handle(OptionStatePacket m, Supplier<NetworkEvent.Context> s){
        // The DistExecutor guard runs the update only on a physical client, so the client-only
        // class is not touched on a dedicated server, and enqueueWork moves it onto the main
        // thread.
        NetworkEvent.Context c=s.get(); c.enqueueWork(()-> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, ()->()-> ClientOptionState.setSelected(m.selected))); c.setPacketHandled(true);}
}
