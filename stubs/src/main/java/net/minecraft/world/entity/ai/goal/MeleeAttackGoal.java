// Stand-in for Minecraft's MeleeAttackGoal (not the real class): walks to the target and hits it in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followEvenIfNotSeen;
    private int attackCooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followEvenIfNotSeen = followEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        // The game's goal also drops a player target in creative or spectator mode; this stub
        // checks only that the target is alive and, unless followEvenIfNotSeen, that navigation is
        // ongoing.
        return target != null && target.m_6084_() && (followEvenIfNotSeen || mob.m_21573_().m_26572_());
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
        attackCooldown = 0;
    }

    @Override
    public void m_8041_() { mob.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_148051_(target);
        if (!mob.m_21573_().m_26572_()) mob.m_21573_().m_5624_(target, speedModifier);
        attackCooldown = Math.max(attackCooldown - 1, 0);
        double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
        if (attackCooldown <= 0 && mob.distanceToSqr(target.m_20182_()) <= reach) {
            attackCooldown = 20;
            mob.m_21011_(InteractionHand.MAIN_HAND, true);
            mob.doHurtTarget(target);
        }
    }
}
