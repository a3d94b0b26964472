// Stand-in for Minecraft's EntityModel (not the real class).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;

/**
 * Unlike Minecraft's, this model has no render type, attack time or young flag.
 */
public abstract class EntityModel<T extends Entity> {
    /** setupAnim */
    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public abstract void renderToBuffer(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a);
}
