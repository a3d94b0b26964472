// Stand-in for Blaze3D's RenderSystem (not the real class): records the render state it is given.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.shaders.FogShape;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static final float[] fogColor = {0, 0, 0, 1};
    public static float fogStart, fogEnd;
    public static FogShape fogShape = FogShape.SPHERE;
    public static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    private RenderSystem() {}

    public static void enableBlend() { }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    /**
     * Stores the location and throws outside slots 0 to 11; Minecraft's RenderSystem stores the
     * loaded texture's id and ignores such slots.
     */
    public static void setShaderTexture(int slot, ResourceLocation texture) { shaderTextures[slot] = texture; }

    public static void setShaderFogStart(float start) { fogStart = start; }

    public static void setShaderFogEnd(float end) { fogEnd = end; }

    public static void setShaderFogShape(FogShape shape) { fogShape = shape; }

    public static void setShaderFogColor(float r, float g, float b) {
        fogColor[0] = r;
        fogColor[1] = g;
        fogColor[2] = b;
    }
}
