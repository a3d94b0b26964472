// Stand-in for Palladium's EnergyBarReference (not the real class): names an energy bar of a power.
package net.threetag.palladium.power.energybar;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.PowerManager;

public record EnergyBarReference(ResourceLocation power, String name) {

    /** The bar on the entity's side (a client copy follows the server), or null without the power or bar. */
    public EnergyBar getEntry(LivingEntity entity) {
        IPowerHolder holder = PowerManager.getHolder(entity, power);
        return holder == null ? null : holder.getEnergyBars().get(name);
    }
}
