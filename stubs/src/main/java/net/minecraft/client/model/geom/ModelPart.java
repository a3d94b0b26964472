// Stand-in for Minecraft's ModelPart (not the real class): a named part with position and rotation; rendering emits one box.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import java.util.LinkedHashMap;
import java.util.Map;
import org.joml.Quaternionf;

public class ModelPart {
    public float x, y, z;
    public float f_104203_, f_104204_, f_104205_;  // xRot, yRot, zRot
    public boolean visible = true;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    /** A part with the named children (each childless). */
    public static ModelPart of(String... names) {
        Map<String, ModelPart> map = new LinkedHashMap<>();
        for (String n : names) map.put(n, new ModelPart(new LinkedHashMap<>()));
        return new ModelPart(map);
    }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new IllegalArgumentException("No child part " + name);
        return p;
    }

    /** translateAndRotate */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(x / 16f, y / 16f, z / 16f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) {
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    /** Renders this part (one box, 4 vertices per face) and its children. */
    public void render(PoseStack pose, VertexConsumer out, int light, int overlay) {
        if (!visible) return;
        pose.m_85836_();
        m_104299_(pose);
        for (int i = 0; i < 24; i++) {
            out.m_252986_(pose.m_85850_().m_252922_(), 0, 0, 0).color(255, 255, 255, 255).m_5752_();
        }
        for (ModelPart child : children.values()) child.render(pose, out, light, overlay);
        pose.m_85849_();
    }

    public void copyFrom(ModelPart other) {
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        x = other.x;
        y = other.y;
        z = other.z;
    }
}
