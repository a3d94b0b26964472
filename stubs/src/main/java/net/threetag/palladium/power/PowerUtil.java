// Stand-in for Palladium's PowerUtil (not the real class): power queries on either side.
package net.threetag.palladium.power;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class PowerUtil {
    private PowerUtil() {
    }

    public static boolean hasPower(LivingEntity entity, ResourceLocation power) {
        return entity != null && PowerManager.getHolder(entity, power) != null;
    }
}
