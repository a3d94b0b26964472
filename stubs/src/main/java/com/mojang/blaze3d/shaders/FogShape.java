// Stand-in for Blaze3D's FogShape (not the real class).
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE, CYLINDER
}
