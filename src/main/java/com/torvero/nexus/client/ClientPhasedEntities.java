/*
 * Keeps the ids of phased entities in a concurrent key set that set adds to or removes from,
 * isPhased looks up and clear empties.
 */
package com.torvero.nexus.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side, thread-safe set of the ids of entities that are currently phased.
 */
public final class ClientPhasedEntities {
    private static final Set<Integer> PHASED = ConcurrentHashMap.newKeySet();

    private ClientPhasedEntities() {}

    /**
     * Adding an id twice or removing an absent one changes nothing.
     */
    public static void set(int entityId, boolean phased) {
        if (phased) {
            PHASED.add(entityId);
        } else {
            PHASED.remove(entityId);
        }
    }

    public static boolean isPhased(int entityId) {
        return PHASED.contains(entityId);
    }

    public static void clear() {
        PHASED.clear();
    }
}
