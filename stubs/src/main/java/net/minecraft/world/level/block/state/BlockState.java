// Stand-in for Minecraft's BlockState (not the real class): one state per block kind.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() { return block; }
    public boolean m_60795_() { return block == Blocks.AIR; }

    /** getCollisionShape: a full cube for solid blocks, empty otherwise. */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.isSolid() ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    /** isSolidRender */
    public boolean m_60838_(BlockGetter level, BlockPos pos) { return block.isSolid(); }

    public FluidState m_60819_() { return block.fluid() == null ? FluidState.EMPTY : new FluidState(block.fluid()); }

    @Override
    public String toString() { return block.toString(); }
}
