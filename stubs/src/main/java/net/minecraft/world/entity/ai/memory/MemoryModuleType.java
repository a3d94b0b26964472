// Stand-in for Minecraft's MemoryModuleType (not the real class): a named memory key.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
    /** The entity the mob attacks. */
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("attack_target");
    /** The id of the player the mob is angry at. */
    public static final MemoryModuleType<UUID> f_26334_ = new MemoryModuleType<>("angry_at");

    private final String name;

    public MemoryModuleType(String name) { this.name = name; }

    @Override
    public String toString() { return "minecraft:" + name; }
}
