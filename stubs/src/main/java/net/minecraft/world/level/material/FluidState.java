// Stand-in for Minecraft's FluidState (not the real class): the fluid in a block, if any.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    private final String fluid;

    public FluidState(String fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() { return fluid == null; }

    @Override
    public String toString() { return fluid == null ? "empty" : fluid; }
}
