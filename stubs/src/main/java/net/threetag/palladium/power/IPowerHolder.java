// Stand-in for Palladium's IPowerHolder (not the real interface): one granted power of an entity.
package net.threetag.palladium.power;

import java.util.Map;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.energybar.EnergyBar;

public interface IPowerHolder {
    Map<String, AbilityInstance> getAbilities();

    Map<String, EnergyBar> getEnergyBars();
}
