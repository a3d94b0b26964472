// Stand-in for Palladium's EnergyBar (not the real class): the current value of one energy bar of a power.
package net.threetag.palladium.power.energybar;

import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.property.PalladiumProperty;

public class EnergyBar {
    // not final: the mod swaps it by reflection (EnergyBarColorClient)
    private EnergyBarConfiguration configuration;
    private int value;
    private int ticks;

    public EnergyBar(EnergyBarConfiguration configuration) {
        this.configuration = configuration;
    }

    public EnergyBarConfiguration getConfiguration() {
        return configuration;
    }

    public int get() {
        return value;
    }

    public int getMax() {
        return configuration.maxValue();
    }

    public void set(int value) {
        this.value = Math.max(0, Math.min(getMax(), value));
    }

    public void add(int amount) {
        set(value + amount);
    }

    /** Server side, once a tick. */
    public void tick(IPowerHolder holder) {
        String synced = configuration.syncedValue();
        if (synced != null) {
            String[] parts = synced.split(":", 2);
            AbilityInstance instance = holder.getAbilities().get(parts[0]);
            PalladiumProperty<?> p = instance == null ? null : instance.getPropertyManager().getPropertyByName(parts[1]);
            if (p != null && instance.getProperty(p) instanceof Number n) set(n.intValue());
        } else if (configuration.autoIncrease() != 0 && ++ticks >= configuration.autoIncreaseInterval()) {
            ticks = 0;
            add(configuration.autoIncrease());
        }
    }

    @Override
    public String toString() {
        return configuration.name() + " " + value + "/" + getMax();
    }
}
