/*
 * Carries breach screen state to the client: an open flag, a waypoint list, an int kind, an
 * optional target waypoint, a feedback message with an error flag, and a list of dimension
 * strings. encode and decode walk these fields in the same fixed order, with each list preceded by
 * its size, so a field added to one must be added at the same spot in the other. handle passes the
 * decoded packet to BreachClient on the client's main thread.
 */
package com.torvero.nexus.network;

import com.torvero.nexus.breach.BreachWaypoint;
import com.torvero.nexus.client.BreachClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class BreachSyncPacket {
    public final boolean open; public final List<BreachWaypoint> waypoints; public final int kind; public final BreachWaypoint target;
    public final String message; public final boolean error; public final List<String> dimensions;
    public BreachSyncPacket(boolean open, List<BreachWaypoint> waypoints, int kind, BreachWaypoint target, String message, boolean error, List<String> dimensions) {
        // A null message becomes an empty string so encode can always write it; waypoints and
        // dimensions are stored as given and must be non-null because encode reads their size.
        this.open=open; this.waypoints=waypoints; this.kind=kind; this.target=target; this.message=message==null?"":message; this.error=error; this.dimensions=dimensions; }
    /**
     * The target goes out behind a presence flag: false means nothing follows, and decode then
     * yields null.
     */
    public static void encode(BreachSyncPacket m, FriendlyByteBuf b){ b.writeBoolean(m.open); b.m_130130_(m.waypoints.size()); for(BreachWaypoint w:m.waypoints) w.write(b); b.m_130130_(m.kind); b.writeBoolean(m.target!=null); if(m.target!=null) m.target.write(b); b.m_130072_(m.message,128); b.writeBoolean(m.error); b.m_130130_(m.dimensions.size()); for(String d:m.dimensions) b.m_130072_(d,128); }
    public static BreachSyncPacket decode(FriendlyByteBuf b){ boolean open=b.readBoolean(); int n=b.m_130242_(); List<BreachWaypoint> list=new ArrayList<>(); for(int i=0;i<n;i++) list.add(BreachWaypoint.read(b)); int kind=b.m_130242_(); BreachWaypoint t=b.readBoolean()?BreachWaypoint.read(b):null; String msg=b.m_130136_(128); boolean err=b.readBoolean(); int dn=b.m_130242_(); List<String> dims=new ArrayList<>(); for(int i=0;i<dn;i++) dims.add(b.m_130136_(128)); return new BreachSyncPacket(open,list,kind,t,msg,err,dims); }
    public static void handle(BreachSyncPacket m, Supplier<NetworkEvent.Context> sup){ NetworkEvent.Context ctx=sup.get(); ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BreachClient.handle(m))); ctx.setPacketHandled(true);} }
