// Stand-in for Minecraft's NeutralMob (not the real class): a mob that can be angry at a player.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    /** getPersistentAngerTarget */
    UUID m_6120_();

    void setPersistentAngerTarget(UUID target);

    void setRemainingPersistentAngerTime(int ticks);

    /** forgetCurrentTargetAndRefreshUniversalAnger: calm down. */
    default void m_21662_() {
        setPersistentAngerTarget(null);
        setRemainingPersistentAngerTime(0);
        if (this instanceof Mob mob) {
            mob.m_6703_(null);
            mob.m_6710_(null);
        }
    }
}
