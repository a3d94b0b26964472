// Stand-in for Minecraft's GoalSelector (not the real class): runs goals by priority, one per control flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Wrapped> goals = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    /**
     * Has no disabled control flags; Minecraft's selector skips and stops goals that hold a
     * disabled flag.
     */
    public void tick() {
        for (Wrapped w : goals) {
            if (w.running && !w.goal.m_8045_()) {
                w.running = false;
                w.goal.m_8041_();
            }
        }
        Map<Goal.Flag, Wrapped> locks = new EnumMap<>(Goal.Flag.class);
        for (Wrapped w : goals) if (w.running) for (Goal.Flag f : w.goal.getFlags()) locks.putIfAbsent(f, w);
        for (Wrapped w : goals) {
            if (w.running || !free(w, locks) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                Wrapped old = locks.get(f);
                if (old != null && old.running) {
                    old.running = false;
                    old.goal.m_8041_();
                }
                locks.put(f, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : goals) if (w.running) w.goal.m_8037_();
    }

    private static boolean free(Wrapped w, Map<Goal.Flag, Wrapped> locks) {
        for (Goal.Flag f : w.goal.getFlags()) {
            Wrapped holder = locks.get(f);
            if (holder != null && holder.running && (holder.priority <= w.priority || !holder.goal.isInterruptable())) return false;
        }
        return true;
    }
}
