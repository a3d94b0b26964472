// Stand-in for Minecraft's Shapes (not the real class): building and testing box-list shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    public static VoxelShape m_83040_() { return EMPTY; }
    public static VoxelShape m_83144_() { return BLOCK; }

    /** create(AABB) */
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }

    /** joinIsNotEmpty: whether combining the shapes with op leaves any volume. */
    public static boolean m_83157_(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op.m_82701_(true, false) && !a.m_83281_()) return true;
        if (op.m_82701_(false, true) && !b.m_83281_()) return true;
        if (op.m_82701_(true, true))
            for (AABB x : a.m_83299_())
                for (AABB y : b.m_83299_())
                    if (x.m_82381_(y)) return true;
        return false;
    }

    /** collide: how far the box may move along the axis (up to dist) before touching a shape. */
    public static double m_193135_(Direction.Axis axis, AABB box, Iterable<VoxelShape> shapes, double dist) {
        for (VoxelShape shape : shapes) {
            for (AABB s : shape.m_83299_()) {
                boolean overlaps = true;
                for (Direction.Axis o : Direction.Axis.values())
                    if (o != axis && (s.max(o) <= box.min(o) + 1.0E-7 || s.min(o) >= box.max(o) - 1.0E-7)) overlaps = false;
                if (!overlaps) continue;
                if (dist > 0 && s.min(axis) >= box.max(axis) - 1.0E-7) dist = Math.min(dist, Math.max(0, s.min(axis) - box.max(axis)));
                else if (dist < 0 && s.max(axis) <= box.min(axis) + 1.0E-7) dist = Math.max(dist, Math.min(0, s.max(axis) - box.min(axis)));
            }
        }
        return dist;
    }
}
