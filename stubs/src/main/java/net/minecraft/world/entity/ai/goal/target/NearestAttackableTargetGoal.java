// Stand-in for Minecraft's NearestAttackableTargetGoal (not the real class): targets the nearest matching entity in range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        // mustSee and mustReach are ignored, so there is no line-of-sight or path check; in
        // Minecraft they limit which targets are chosen and kept.
        super(mob);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        targetMob = null;
        double range = getFollowDistance(), best = range * range;
        for (T e : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range),
                e -> canAttack(e) && (selector == null || selector.test(e)))) {
            double d = mob.distanceToSqr(e.m_20182_());
            if (d <= best) { best = d; targetMob = e; }
        }
        return targetMob != null;
    }

    @Override
    public void m_8056_() { mob.m_6710_(targetMob); }
}
