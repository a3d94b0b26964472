// Stand-in for Mojang's Axis (not the real interface): rotations about the unit axes as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = r -> new Quaternionf().rotationX(r);   // XP
    Axis f_252436_ = r -> new Quaternionf().rotationY(r);   // YP
    Axis f_252403_ = r -> new Quaternionf().rotationZ(r);   // ZP

    Quaternionf rotation(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
