// Stand-in for Minecraft's TargetGoal (not the real class): keeps a target while it lives and stays in follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() { return mob.m_21133_(Attributes.f_22277_); }

    /**
     * Checks only life, spectator and creative; Minecraft's targeting test also weighs teams and
     * the target's visibility.
     */
    protected boolean canAttack(LivingEntity target) {
        if (target == null || target == mob || !target.m_6084_()) return false;
        return !(target instanceof Player p) || !p.m_5833_() && !p.isCreative();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) target = targetMob;
        if (!canAttack(target)) return false;
        double range = getFollowDistance();
        if (mob.distanceToSqr(target.m_20182_()) > range * range) return false;
        mob.m_6710_(target);
        return mob.m_5448_() == target;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
