package com.torvero.nexus.client;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;

/**
 * Special effects for the speed force nexus: a near-white fog colour with no
 * sky and no clouds. Fog distances are set in TorveRoClient.
 */
public class TorveRoEffects extends DimensionSpecialEffects {
    public TorveRoEffects() {
        // NaN cloud height and SkyType.NONE give no cloud layer and no sky.
        super(Float.NaN, false, SkyType.NONE, true, false);
    }

    @Override
    public Vec3 m_5927_(Vec3 fogColour, float daylight) {
        // Ignores the incoming colour and daylight. The same values as the SKY_ constants in
        // TorveRoClient.
        return new Vec3(1.0, 0.98, 0.878);
    }

    @Override
    public boolean m_5781_(int x, int z) {
        // No thick fog anywhere in the dimension.
        return false;
    }
}
