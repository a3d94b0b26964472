/*
 * Constants naming the speed_force dimension, as the string ID and the level key LEVEL built from
 * the same namespace and path, plus a default arrival point.
 */
package com.torvero.nexus.breach;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The Speed Force dimension constants.
 */
public final class TorveRoDimension {

    /**
     * ID and LEVEL must spell the same location; editing only one makes them name different
     * dimensions.
     */
    public static final String ID = "torvero_nexus:speed_force";
    public static final ResourceKey<Level> LEVEL = ResourceKey.m_135785_(Registries.f_256858_,
        new ResourceLocation("torvero_nexus", "speed_force"));

    /** Default arrival point in the dimension. */
    public static final double SPAWN_X = 0.0;
    public static final double SPAWN_Y = 1.0;
    public static final double SPAWN_Z = 0.0;

    private TorveRoDimension() {}
}
