// Stand-in for Palladium's AbilityUtil (not the real class): ability instance lookups on either side.
package net.threetag.palladium.power.ability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.PowerManager;

public final class AbilityUtil {
    private AbilityUtil() {
    }

    public static AbilityInstance getInstance(LivingEntity entity, ResourceLocation power, String key) {
        IPowerHolder holder = entity == null ? null : PowerManager.getHolder(entity, power);
        return holder == null ? null : holder.getAbilities().get(key);
    }

    public static boolean isEnabled(LivingEntity entity, ResourceLocation power, String key) {
        AbilityInstance instance = getInstance(entity, power, key);
        return instance != null && instance.isEnabled();
    }

    /** Whether any enabled ability of the entity's powers is of this type. */
    public static boolean isTypeEnabled(LivingEntity entity, Ability type) {
        for (IPowerHolder holder : PowerManager.getHolders(entity).values()) {
            for (AbilityInstance instance : holder.getAbilities().values()) {
                if (instance.isEnabled() && instance.getAbility() == type) return true;
            }
        }
        return false;
    }
}
