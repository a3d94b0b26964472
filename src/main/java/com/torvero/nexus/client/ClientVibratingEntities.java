/*
 * Tracks which entity ids vibrate on the client: set adds or removes an id, isVibrating checks it,
 * and clear empties the set.
 */
package com.torvero.nexus.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side set of the ids of entities that are currently vibrating.
 */
public final class ClientVibratingEntities {

    /**
     * Concurrent key set, so calls from different threads need no locking; adding a present id or
     * removing an absent one does nothing.
     */
    private static final Set<Integer> VIBRATING = ConcurrentHashMap.newKeySet();

    private ClientVibratingEntities() {}

    public static void set(int entityId, boolean vibrating) {
        if (vibrating) {
            VIBRATING.add(entityId);
        } else {
            VIBRATING.remove(entityId);
        }
    }

    public static boolean isVibrating(int entityId) {
        return VIBRATING.contains(entityId);
    }

    public static void clear() {
        VIBRATING.clear();
    }
}
