// Stand-in for Minecraft's EntityDimensions (not the real class): width and height of an entity's box.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record EntityDimensions(float width, float height) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height); }

    /** makeBoundingBox: the box standing at the position, centred on x and z. */
    public AABB m_20393_(Vec3 pos) { return makeBoundingBox(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public AABB makeBoundingBox(double x, double y, double z) {
        double w = width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }
}
