// Stand-in for Minecraft's Warden (not the real class): keeps an anger level per entity.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    private final Map<UUID, Integer> anger = new HashMap<>();

    public Warden(EntityType<? extends Warden> type, Level level) { super(type, level); }

    public void increaseAngerAt(Entity entity, int amount) { anger.merge(entity.m_20148_(), amount, Integer::sum); }
    public int getAngerAt(Entity entity) { return anger.getOrDefault(entity.m_20148_(), 0); }

    /** clearAnger */
    public void m_219428_(Entity entity) {
        anger.remove(entity.m_20148_());
        if (m_5448_() == entity) m_6710_(null);
    }
}
