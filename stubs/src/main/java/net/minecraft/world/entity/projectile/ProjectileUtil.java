// Stand-in for Minecraft's ProjectileUtil (not the real class): ray tests against blocks and entity boxes.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() { }

    /** getHitResultOnMoveVector: what the projectile hits moving by its motion this tick (block first cuts the ray). */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.m_20182_(), motion = projectile.m_20184_(), to = from.m_82549_(motion);
        Level level = projectile.m_9236_();
        BlockHitResult block = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        EntityHitResult entity = getEntityHitResult(level, projectile, from, to,
                projectile.m_20191_().m_82369_(motion).m_82400_(1.0), filter, 0.3F);
        return entity != null ? entity : block;
    }

    /** The nearest entity whose box (grown by margin) the segment from-to crosses. */
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area,
                                                     Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 at = null;
        for (Entity e : level.m_6249_(projectile, area, filter)) {
            Optional<Vec3> clip = e.m_20191_().m_82400_(margin).m_82371_(from, to);
            if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best) { best = d; found = e; at = clip.get(); }
            }
        }
        return found == null ? null : new EntityHitResult(found, at);
    }

    /** getEntityHitResult: the nearest entity (boxes grown by their pick radius) on the ray within maxDistSqr. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity found = null;
        Vec3 at = null;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, area, filter)) {
            AABB box = e.m_20191_().m_82400_(e.m_6143_());
            Optional<Vec3> clip = box.m_82371_(from, to);
            if (box.m_82390_(from)) {
                if (best >= 0.0) { best = 0.0; found = e; at = clip.orElse(from); }
            } else if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best) { best = d; found = e; at = clip.get(); }
            }
        }
        return found == null ? null : new EntityHitResult(found, at);
    }
}
