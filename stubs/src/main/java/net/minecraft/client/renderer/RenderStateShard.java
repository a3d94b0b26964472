// Stand-in for Minecraft's RenderStateShard (not the real class): the pieces of render state a RenderType is built
// from; nothing is drawn, so they carry no state.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

public abstract class RenderStateShard {
    /** RENDERTYPE_LINES_SHADER */
    protected static final ShaderStateShard f_173095_ = new ShaderStateShard();
    /** LIGHTNING_TRANSPARENCY */
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard();
    /** TRANSLUCENT_TRANSPARENCY */
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard();

    public static class ShaderStateShard extends RenderStateShard { }

    public static class TransparencyStateShard extends RenderStateShard { }

    public static class LineStateShard extends RenderStateShard {
        public LineStateShard(OptionalDouble width) { }
    }
}
