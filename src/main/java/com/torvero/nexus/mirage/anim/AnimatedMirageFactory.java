package com.torvero.nexus.mirage.anim;

import com.torvero.nexus.mirage.MirageEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Создаёт {@link AnimatedMirage}. Вынесено в отдельный класс, чтобы классы PlayerAnimator
 * загружались только тогда, когда этот мод установлен.
 */
public final class AnimatedMirageFactory {
    private AnimatedMirageFactory() {}

    /**
     * Declared to return MirageEntity, so callers can use this factory without naming
     * AnimatedMirage.
     */
    public static MirageEntity create(EntityType<MirageEntity> type, Level level) {
        return new AnimatedMirage(type, level);
    }
}
