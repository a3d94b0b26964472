// Stand-in for Minecraft's LookControl (not the real class): turns the head toward a wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }

    /** setLookAt(entity): its eyes. */
    public void m_148051_(Entity entity) { wanted = entity.m_146892_(); }

    public void setLookAt(double x, double y, double z) { wanted = new Vec3(x, y, z); }

    public void tick() {
        if (wanted == null) return;
        Vec3 eye = mob.m_146892_();
        double dx = wanted.f_82479_ - eye.f_82479_, dy = wanted.f_82480_ - eye.f_82480_, dz = wanted.f_82481_ - eye.f_82481_;
        // Snaps head yaw and pitch at once; Minecraft turns them by a capped step each tick.
        mob.m_5616_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        wanted = null;
    }
}
