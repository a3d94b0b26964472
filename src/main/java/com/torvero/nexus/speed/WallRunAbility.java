package com.torvero.nexus.speed;

import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.util.property.PropertyManager;

/** Wall Running ability; shown in the Palladium ability bar by default. */
public class WallRunAbility extends Ability {
    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        super.registerUniqueProperties(manager);
        // Registered after the superclass properties, set false so the ability appears in the bar.
        manager.register(Ability.HIDDEN_IN_BAR, false);
    }
}
