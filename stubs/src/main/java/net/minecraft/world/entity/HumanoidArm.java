// Stand-in for Minecraft's HumanoidArm (not the real class): arms.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
