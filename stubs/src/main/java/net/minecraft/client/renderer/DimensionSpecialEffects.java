// Stand-in for Minecraft's DimensionSpecialEffects (not the real class): sky, clouds and fog colour per dimension type effects id.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Only cloud height and sky type are kept from the constructor; Minecraft's class also keeps the
 * ground, bright-lightmap and constant-ambient-light flags.
 */
public abstract class DimensionSpecialEffects {
    private static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();
    private final float cloudLevel;
    private final SkyType skyType;

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType,
                                   boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
        this.skyType = skyType;
    }

    public static void register(ResourceLocation id, DimensionSpecialEffects effects) {
        EFFECTS.put(id, effects);
    }

    /** The effects registered for the id, or the overworld's. */
    public static DimensionSpecialEffects forId(ResourceLocation id) {
        DimensionSpecialEffects e = id == null ? null : EFFECTS.get(id);
        return e != null ? e : OVERWORLD;
    }

    /** getBrightnessDependentFogColor */
    public abstract Vec3 m_5927_(Vec3 fogColour, float daylight);

    /** isFoggyAt */
    public abstract boolean m_5781_(int x, int z);

    public float getCloudHeight() { return cloudLevel; }

    public SkyType skyType() { return skyType; }

    public enum SkyType {
        NONE, NORMAL, END
    }

    public static final DimensionSpecialEffects OVERWORLD = new DimensionSpecialEffects(192, true, SkyType.NORMAL, false, false) {
        @Override
        public Vec3 m_5927_(Vec3 c, float daylight) {
            return new Vec3(c.f_82479_ * (daylight * 0.94 + 0.06), c.f_82480_ * (daylight * 0.94 + 0.06), c.f_82481_ * (daylight * 0.91 + 0.09));
        }

        @Override
        public boolean m_5781_(int x, int z) { return false; }
    };
}
