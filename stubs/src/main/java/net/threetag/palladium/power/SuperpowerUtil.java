// Stand-in for Palladium's SuperpowerUtil (not the real class): grants superpowers (server side).
package net.threetag.palladium.power;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class SuperpowerUtil {
    private SuperpowerUtil() {
    }

    public static boolean addSuperpower(LivingEntity entity, ResourceLocation power) {
        return PowerManager.addPower(entity, power);
    }
}
