// Stand-in for Minecraft's AvoidEntityGoal (not the real class): runs straight away from the nearest matching entity.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final Predicate<LivingEntity> avoidPredicate, predicateOnAvoidEntity;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    protected T toAvoid;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this(mob, avoidClass, e -> true, maxDist, walkSpeed, sprintSpeed, e -> true);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist,
                           double walkSpeed, double sprintSpeed, Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.avoidPredicate = avoidPredicate;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        this.predicateOnAvoidEntity = predicateOnAvoidEntity;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        toAvoid = null;
        double best = Double.MAX_VALUE;
        for (T e : mob.m_9236_().m_6443_(avoidClass, mob.m_20191_().m_82400_(maxDist),
                e -> e != mob && e.m_6084_() && avoidPredicate.test(e) && predicateOnAvoidEntity.test(e))) {
            double d = mob.distanceToSqr(e.m_20182_());
            if (d < best && d <= maxDist * maxDist) { best = d; toAvoid = e; }
        }
        return toAvoid != null;
    }

    @Override
    public boolean m_8045_() { return toAvoid != null && toAvoid.m_6084_() && mob.m_21573_().m_26572_(); }

    @Override
    public void m_8056_() {
        Vec3 away = mob.m_20182_().m_82546_(toAvoid.m_20182_());
        if (away.m_82556_() < 1.0E-6) away = new Vec3(1, 0, 0);
        // Walks 8 blocks straight away with no pathfinding; Minecraft searches a reachable random
        // spot away from the entity and does not start when none is found.
        Vec3 to = mob.m_20182_().m_82549_(new Vec3(away.f_82479_, 0, away.f_82481_).m_82541_().m_82490_(8.0));
        mob.m_21573_().moveTo(to.f_82479_, to.f_82480_, to.f_82481_, walkSpeed);
    }

    @Override
    public void m_8041_() { toAvoid = null; }

    @Override
    public void m_8037_() {
        mob.m_21573_().setSpeedModifier(mob.distanceToSqr(toAvoid.m_20182_()) < 49.0 ? sprintSpeed : walkSpeed);
    }
}
