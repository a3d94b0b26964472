// Stand-in for Minecraft's Camera (not the real class): follows the local player's eyes and rotation.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot;

    public void setup(Entity entity) {
        if (entity != null) {
            position = entity.m_146892_();
            yRot = entity.m_146908_();
        }
    }

    public Vec3 getPosition() { return position; }

    /** getYRot */
    public float m_90590_() { return yRot; }
}
