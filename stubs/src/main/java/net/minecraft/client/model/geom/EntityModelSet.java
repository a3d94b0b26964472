// Stand-in for Minecraft's EntityModelSet (not the real class): bakes the humanoid part tree for any layer.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        return ModelPart.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");
    }
}
