// Stand-in for Minecraft's PathNavigation (not the real class): walks straight at a point or an entity, no pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 targetPos;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        targetPos = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    /** moveTo(entity, speed): follows the entity's current position. */
    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity;
        targetPos = entity.m_20182_();
        speedModifier = speed;
        return true;
    }

    public void setSpeedModifier(double speed) { speedModifier = speed; }

    /** isInProgress */
    public boolean m_26572_() { return targetPos != null; }

    /** stop */
    public void m_26573_() {
        targetPos = null;
        targetEntity = null;
        mob.f_20902_ = 0.0F;
    }

    /** Turns the mob toward the point and walks; arriving (within half a block, or touching the entity) ends it. */
    public void tick() {
        if (targetPos == null) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) { m_26573_(); return; }
            targetPos = targetEntity.m_20182_();
        }
        double dx = targetPos.f_82479_ - mob.m_20185_(), dz = targetPos.f_82481_ - mob.m_20189_();
        double reach = targetEntity != null ? (mob.m_20205_() + targetEntity.m_20205_()) / 2.0 + 0.5 : 0.5;
        if (dx * dx + dz * dz < reach * reach) {
            if (targetEntity == null) m_26573_();
            else mob.f_20902_ = 0.0F;
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
        mob.speedModifier = speedModifier;
        mob.f_20902_ = mob.m_6113_();
        if (mob.f_19862_ && mob.m_20096_()) mob.m_21569_().m_24901_();
    }
}
