package com.torvero.nexus.remnant;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The numbering of Time Remnants, with two counters per owner *that don't coincide*:
 * the "serial" (highest+1, never handed out twice) and the "swap" (cyclic on the living ones).
 */
final class RemnantNumbering {

    /** Last spawn number handed out per owner. */
    private static final Map<UUID, Integer> LAST_SPAWNED = new ConcurrentHashMap<>();
    /** Last number swapped with per owner. */
    private static final Map<UUID, Integer> LAST_SWAPPED = new ConcurrentHashMap<>();

    private RemnantNumbering() {
    }

    /**
     * Serial for the next remnant:
     * "Alive #1, #2 and #3; spawn -> #4".
     *
     * @param aliveNumbers numbers of the player's living remnants
     * @return the new serial (>= 1)
     */
    static int nextSpawnNumber(UUID owner, List<Integer> aliveNumbers) {
        // Taking the larger of the remembered serial and the living numbers keeps serials rising
        // after remnants die. With last 5 and alive [2], the result is 6. The map lives only in
        // memory and starts empty.
        int highest = LAST_SPAWNED.getOrDefault(owner, 0);
        for (int n : aliveNumbers) {
            highest = Math.max(highest, n);
        }
        int next = highest + 1;
        LAST_SPAWNED.put(owner, next);
        return next;
    }

    /**
     * Next remnant to swap with: the first living number above the last one swapped with,
     * wrapping around to the lowest living number after the last one.
     *
     * @param aliveNumbersSorted numbers of the living remnants, sorted ascending
     * @return the number to swap with, or -1 if there are no remnants to swap with
     */
    static int nextSwapNumber(UUID owner, List<Integer> aliveNumbersSorted) {
        if (aliveNumbersSorted.isEmpty()) {
            return -1;
        }
        // With no record, last is 0, so the lowest living number is picked. For alive [1, 3, 4]:
        // last 3 gives 4, and last 4 wraps to 1.
        int last = LAST_SWAPPED.getOrDefault(owner, 0);
        int chosen = aliveNumbersSorted.get(0);
        for (int n : aliveNumbersSorted) {
            if (n > last) {
                chosen = n;
                break;
            }
        }
        // This is recorded on wraps too, so the next call continues from the number just chosen.
        LAST_SWAPPED.put(owner, chosen);
        return chosen;
    }
}
