// Stand-in for Minecraft's MobEffectCategory (not the real class): effect categories.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
