// Stand-in for Minecraft's Brain (not the real class): a mob's memories, kept and erasable.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    /** hasMemoryValue */
    public boolean m_21874_(MemoryModuleType<?> type) { return memories.containsKey(type); }

    /** setMemory (null erases) */
    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (value == null) memories.remove(type);
        else memories.put(type, value);
    }

    /** eraseMemory */
    public <U> void m_21936_(MemoryModuleType<U> type) { memories.remove(type); }

    /** getMemory */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
}
