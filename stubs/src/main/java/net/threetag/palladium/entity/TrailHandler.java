// Stand-in for Palladium's TrailHandler (not the real class): an entity's trail segments, aged each client tick.
package net.threetag.palladium.entity;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.threetag.palladium.client.renderer.trail.TrailRenderer;

public class TrailHandler {
    // every handler made, so the Palladium stand-in's client tick can age all of them
    private static final Set<TrailHandler> ALL = Collections.newSetFromMap(new WeakHashMap<>());
    private final Map<TrailRenderer, List<TrailSegmentEntity>> trails = new LinkedHashMap<>();

    public TrailHandler() {
        ALL.add(this);
    }

    public Map<TrailRenderer, List<TrailSegmentEntity>> getTrails() {
        return trails;
    }

    /** Ages the segments and drops those past their renderer's lifetime. */
    public void tick() {
        for (Iterator<Map.Entry<TrailRenderer, List<TrailSegmentEntity>>> it = trails.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<TrailRenderer, List<TrailSegmentEntity>> e = it.next();
            e.getValue().removeIf(seg -> ++seg.age >= e.getKey().getLifetime());
            if (e.getValue().isEmpty()) it.remove();
        }
    }

    public static void tickAll() {
        for (TrailHandler handler : ALL.toArray(new TrailHandler[0])) handler.tick();
    }

    /** e.g. "torvero_nexus:lightning_bolt x4" for the world render print; empty without segments. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        trails.forEach((r, list) -> sb.append(sb.length() == 0 ? "" : ", ").append(r).append(" x").append(list.size()));
        return sb.toString();
    }
}
