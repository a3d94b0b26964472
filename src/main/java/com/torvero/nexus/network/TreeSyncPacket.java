/*
 * Sends the full list of unlock tree nodes to a client, which replaces its node list through
 * UnlockTree.setNodes. Each node goes out as id, name, cost, column, row, icon, its prerequisite
 * ids preceded by their count, and a summary. decode reads the same sequence, so the two methods
 * must change together.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.unlock.UnlockTree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: unlock tree nodes/prerequisites/descriptions. */
public class TreeSyncPacket {
    public final List<UnlockTree.Node> nodes;
    public TreeSyncPacket(List<UnlockTree.Node> nodes){this.nodes=nodes;}

    public static void encode(TreeSyncPacket m, FriendlyByteBuf b){
        b.m_130130_(m.nodes.size());
        for (UnlockTree.Node n : m.nodes) {
            // Id, name, icon and each prerequisite are capped at 128 characters and the summary at
            // 1024, and decode uses the same caps.
            b.m_130072_(n.id(), 128); b.m_130072_(n.name(), 128); b.m_130130_(n.cost());
            b.m_130130_(n.column()); b.m_130130_(n.row());
            b.m_130072_(n.icon(), 128);
            b.m_130130_(n.requires().size());
            for (String rq : n.requires()) b.m_130072_(rq, 128);
            b.m_130072_(n.summary(), 1024);
        }
    }

    public static TreeSyncPacket decode(FriendlyByteBuf b){
        int n = b.m_130242_();
        List<UnlockTree.Node> list = new ArrayList<>();
        for (int i=0;i<n;i++) {
            String id=b.m_130136_(128), name=b.m_130136_(128);
            int cost=b.m_130242_(), col=b.m_130242_(), row=b.m_130242_();
            String icon=b.m_130136_(128);
            int rn=b.m_130242_(); List<String> req=new ArrayList<>();
            for(int j=0;j<rn;j++) req.add(b.m_130136_(128));
            String summary=b.m_130136_(1024);
            // The prerequisite list is wrapped with List.copyOf, so each node holds an
            // unmodifiable list.
            list.add(new UnlockTree.Node(id,name,cost,col,row,icon,List.copyOf(req),summary));
        }
        return new TreeSyncPacket(list);
    }

    public static void handle(TreeSyncPacket m, Supplier<NetworkEvent.Context> s){
        NetworkEvent.Context c=s.get();
        // Instead of the DistExecutor guard used by the other packets, this checks the reception
        // side, so a copy arriving at the server is marked handled without changing anything.
        if (c.getDirection().getReceptionSide().isClient()) c.enqueueWork(()-> UnlockTree.setNodes(m.nodes));
        c.setPacketHandled(true);
    }
}
