// Stand-in for Minecraft's FogRenderer (not the real class): fog colour and distances through the Forge events, kept in RenderSystem.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public final class FogRenderer {
    private FogRenderer() {}

    public enum FogMode {
        FOG_SKY, FOG_TERRAIN
    }

    /** setupColor: a plain daytime sky colour passed through the dimension effects and ComputeFogColor. */
    public static void setupColor(Camera camera, float partialTick, ClientLevel level) {
        Vec3 c = level.effects().m_5927_(new Vec3(0.75, 0.85, 1.0), 1.0F);
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(
                (float) c.f_82479_, (float) c.f_82480_, (float) c.f_82481_);
        MinecraftForge.EVENT_BUS.post(event);
        RenderSystem.setShaderFogColor(event.getRed(), event.getGreen(), event.getBlue());
    }

    /** setupFog: vanilla-like distances; a cancelled RenderFog applies the values its listeners set. */
    public static void setupFog(Camera camera, FogMode mode, float renderDistance, boolean thickFog, float partialTick) {
        float end = renderDistance;
        float start = mode == FogMode.FOG_SKY ? 0 : thickFog ? renderDistance * 0.05F
                : renderDistance - Math.max(4, Math.min(64, renderDistance / 10));
        FogShape shape = FogShape.CYLINDER;
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(mode, start, end, shape);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            start = event.getNearPlaneDistance();
            end = event.getFarPlaneDistance();
            shape = event.getFogShape();
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
        RenderSystem.setShaderFogShape(shape);
    }
}
