// Stand-in for Minecraft's HurtByTargetGoal (not the real class): targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        // Minecraft also refuses a player attacker here when the universalAnger game rule is on;
        // this stub does not.
        return canAttack(attacker);
    }

    @Override
    public void m_8056_() {
        targetMob = mob.m_21188_();
        timestamp = mob.getLastHurtByMobTimestamp();
        mob.m_6710_(targetMob);
    }
}
