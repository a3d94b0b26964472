package com.torvero.nexus.speed;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;

/**
 * Clears a player out of a mob's targeting: the goal target, the last
 * attacker, the attack-target and angry-at brain memories, neutral mob anger
 * and the Warden's anger.
 */
public final class MobAggro {

    private MobAggro() {}

    public static void forget(Mob mob, ServerPlayer player) {
        // Reference comparison: targets other than this player are left alone.
        if (mob.m_5448_() == player) {
            mob.m_6710_(null);
        }
        if (mob.m_21188_() == player) {
            mob.m_6703_(null);
        }

        Brain<?> brain = mob.m_6274_();
        // Guarded by the first brain call; only a stored value equal to this player is erased.
        if (brain.m_21874_(MemoryModuleType.f_26372_)) {
            brain.m_21952_(MemoryModuleType.f_26372_).ifPresent(target -> {
                if (target == player) {
                    brain.m_21936_(MemoryModuleType.f_26372_);
                }
            });
        }
        if (brain.m_21874_(MemoryModuleType.f_26334_)) {
            // This memory holds a UUID, so it is matched by id rather than by reference.
            brain.m_21952_(MemoryModuleType.f_26334_).ifPresent(id -> {
                if (player.m_20148_().equals(id)) {
                    brain.m_21936_(MemoryModuleType.f_26334_);
                }
            });
        }

        // Neutral mobs angry at this player calm down.
        if (mob instanceof NeutralMob neutral && player.m_20148_().equals(neutral.m_6120_())) {
            neutral.m_21662_();
        }
        // The Warden keeps its own anger list; clear the player from it.
        if (mob instanceof Warden warden) {
            warden.m_219428_(player);
        }
    }
}
