// Stand-in for Minecraft's Block (not the real class): a block kind; full cube or empty, plus a fluid flag.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final ResourceLocation id;
    private final boolean solid;
    private final String fluid;
    private final BlockState defaultState = new BlockState(this);

    public Block(ResourceLocation id, boolean solid, String fluid) {
        this.id = id;
        this.solid = solid;
        this.fluid = fluid;
    }

    public ResourceLocation id() { return id; }
    public boolean isSolid() { return solid; }
    public String fluid() { return fluid; }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    @Override
    public String toString() { return id.toString(); }
}
