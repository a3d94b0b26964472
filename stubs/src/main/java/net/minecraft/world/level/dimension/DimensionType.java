// Stand-in for Minecraft's DimensionType (not the real class): the dimension_type data the stand-in uses.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceLocation;

public record DimensionType(ResourceLocation effectsLocation, int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(new ResourceLocation("minecraft", "overworld"), -64, 384);
}
