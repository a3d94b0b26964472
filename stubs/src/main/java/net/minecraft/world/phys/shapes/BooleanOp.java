// Stand-in for Minecraft's BooleanOp (not the real class): how two shapes combine.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    /** AND */
    BooleanOp f_82689_ = (a, b) -> a && b;

    boolean m_82701_(boolean first, boolean second);
}
