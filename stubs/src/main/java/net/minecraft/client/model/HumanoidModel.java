// Stand-in for Minecraft's HumanoidModel (not the real class): head, body, arms and legs.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses only head turn and limb swing, where Minecraft's model also handles crouching, riding, arm
 * poses and the attack swing.
 */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;  // head
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart f_102811_;  // rightArm
    public final ModelPart f_102812_;  // leftArm
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        f_102811_ = root.getChild("right_arm");
        f_102812_ = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    protected List<ModelPart> parts() {
        return List.of(f_102808_, hat, body, f_102811_, f_102812_, rightLeg, leftLeg);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102808_.f_104204_ = (float) Math.toRadians(netHeadYaw);
        f_102808_.f_104203_ = (float) Math.toRadians(headPitch);
        hat.copyFrom(f_102808_);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        f_102811_.f_104203_ = swing;
        f_102812_.f_104203_ = -swing;
        rightLeg.f_104203_ = -1.4F * swing;
        leftLeg.f_104203_ = 1.4F * swing;
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
        // Colour and alpha are ignored here, while Minecraft's model tints every part with them.
        for (ModelPart part : parts()) part.render(pose, out, light, overlay);
    }

    public void copyPropertiesTo(HumanoidModel<?> other) {
        for (int i = 0; i < parts().size(); i++) other.parts().get(i).copyFrom(parts().get(i));
    }
}
