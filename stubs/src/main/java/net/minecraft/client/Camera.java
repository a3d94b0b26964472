// Stand-in for Minecraft's Camera (not the real class): follows the local player's eyes and rotation.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private float xRot, yRot;

    public void setup(Entity entity) {
        this.entity = entity;
        if (entity != null) {
            position = entity.m_146892_();
            xRot = entity.m_146909_();
            yRot = entity.m_146908_();
        }
    }

    public Entity getEntity() { return entity; }

    public Vec3 getPosition() { return position; }

    /** getYRot */
    public float m_90590_() { return yRot; }

    public float getXRot() { return xRot; }
}
