package com.torvero.nexus.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.OptionalDouble;
import net.minecraft.client.renderer.RenderType;

/** The line render types the lightning renderers draw with: a wide additive glow under thinner translucent lines. */
public final class IdleLightningRenderTypes extends RenderType {
    private static final RenderType GLOW_LINES = lines("torvero_nexus_glow_lines", 5.0, f_110136_);
    private static final RenderType THICK_LINES = lines("torvero_nexus_thick_lines", 2.0, f_110139_);

    // Never built: the class extends RenderType only to reach its protected state shards.
    private IdleLightningRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                     boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setup, clear);
    }

    /** Lines of the given width, in position-colour-normal vertices, drawn with the lines shader. */
    private static RenderType lines(String name, double width, TransparencyStateShard transparency) {
        return m_173215_(name, DefaultVertexFormat.f_166851_, VertexFormat.Mode.LINES, 256, false, false,
                CompositeState.m_110628_().m_173292_(f_173095_).m_110673_(new LineStateShard(OptionalDouble.of(width)))
                        .m_110685_(transparency).m_110691_(false));
    }

    public static RenderType glowLines() { return GLOW_LINES; }

    public static RenderType thickLines() { return THICK_LINES; }
}
