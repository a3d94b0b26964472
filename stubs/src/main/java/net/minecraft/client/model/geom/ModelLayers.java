// Stand-in for Minecraft's ModelLayers (not the real class): the player model layers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171162_ = of("player", "main");         // PLAYER
    public static final ModelLayerLocation f_171164_ = of("player", "inner_armor");  // PLAYER_INNER_ARMOR
    public static final ModelLayerLocation f_171165_ = of("player", "outer_armor");  // PLAYER_OUTER_ARMOR
    public static final ModelLayerLocation f_171166_ = of("player_slim", "main");    // PLAYER_SLIM

    private ModelLayers() {}

    private static ModelLayerLocation of(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}
