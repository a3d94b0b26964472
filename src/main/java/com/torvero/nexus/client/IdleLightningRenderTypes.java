package com.torvero.nexus.client;

import net.minecraft.client.renderer.RenderType;

/** The line render types the lightning renderers draw with. */
public final class IdleLightningRenderTypes {
    private static final RenderType GLOW_LINES = RenderType.create("torvero_nexus_glow_lines");
    private static final RenderType THICK_LINES = RenderType.create("torvero_nexus_thick_lines");

    private IdleLightningRenderTypes() {}

    public static RenderType glowLines() { return GLOW_LINES; }

    public static RenderType thickLines() { return THICK_LINES; }
}
