// Stand-in for Minecraft's RenderType (not the real class): a named render type; buffers are counted per type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> BY_NAME = new HashMap<>();
    private final String name;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setup, Runnable clear) {
        this.name = name;
    }

    private RenderType(String name) {
        this.name = name;
    }

    /** The type of this name, as the stand-in's own renderers record their buffers. */
    public static RenderType named(String name) {
        return BY_NAME.computeIfAbsent(name, RenderType::new);
    }

    /** create: a type from its format and composite state; only the name is kept. */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return named(name);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return named("entity_cutout_no_cull[" + texture + "]");
    }

    @Override
    public String toString() { return name; }

    public static final class CompositeState {
        /** builder */
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        public static final class CompositeStateBuilder {
            /** setShaderState */
            public CompositeStateBuilder m_173292_(ShaderStateShard shader) { return this; }

            /** setLineState */
            public CompositeStateBuilder m_110673_(LineStateShard line) { return this; }

            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) { return this; }

            /** createCompositeState */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
