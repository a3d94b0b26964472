/*
 * Walks every block position from the box's minimum corner to its maximum corner, skips air and
 * empty collision shapes, and answers true at the first block whose collision shape overlaps the
 * box.
 */
package com.torvero.nexus.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Client-side test for whether a box overlaps solid blocks.
 */
final class PhaseBlocks {

    private PhaseBlocks() {}

    /** True when {@code box} intersects any solid block's exact collision shape. */
    static boolean intersectsSolid(Level level, AABB box) {
        VoxelShape boxShape = Shapes.m_83064_(box);
        BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        // The maximum corner is floored as well, so a box ending at x 5.0 still scans block 5; the
        // exact shape test below decides whether it overlaps.
        BlockPos max = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue; // air can never intersect
            VoxelShape shape = state.m_60812_(level, pos);
            if (shape.m_83281_()) continue;
            // Collision shapes are local to their block, so they are moved to the block's position
            // before being compared with the box in world coordinates.
            VoxelShape world = shape.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (Shapes.m_83157_(world, boxShape, BooleanOp.f_82689_)) return true;
        }
        return false;
    }
}
