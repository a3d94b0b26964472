/*
 * Picks the mirage class each time one is constructed, by checking whether the playeranimator mod
 * is loaded. MirageEntities uses create as the type's factory, so every mirage is built here.
 */
package com.torvero.nexus.mirage;

import com.torvero.nexus.mirage.anim.AnimatedMirageFactory;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

/**
 * Создаёт мираж: при установленном PlayerAnimator — анимированный, иначе обычный {@link MirageEntity}.
 */
public final class MirageFactory {
    private MirageFactory() {}

    public static MirageEntity create(EntityType<MirageEntity> type, Level level) {
        ModList mods = ModList.get();
        // A null mod list falls back to the plain entity.
        if (mods != null && mods.isLoaded("playeranimator")) {
            return AnimatedMirageFactory.create(type, level);
        }
        return new MirageEntity(type, level);
    }
}
