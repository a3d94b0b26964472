// Stand-in for Minecraft's ItemCooldowns (not the real class): per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> ends = new HashMap<>();
    private int tick;

    /** isOnCooldown */
    public boolean m_41519_(Item item) { return m_41521_(item, 0) > 0; }

    /** getCooldownPercent */
    public float m_41521_(Item item, float partial) {
        int[] c = ends.get(item);
        return c == null || c[1] <= tick ? 0 : Math.max(0, (c[1] - tick - partial) / (c[1] - c[0]));
    }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) { ends.put(item, new int[]{tick, tick + ticks}); }

    /** Called once per player tick. */
    public void tick() {
        tick++;
        ends.values().removeIf(c -> c[1] <= tick);
    }
}
