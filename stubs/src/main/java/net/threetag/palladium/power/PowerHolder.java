// Stand-in for Palladium's power holder (not the real class): the instances and energy bars of one granted power.
package net.threetag.palladium.power;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.ability.AbilityConfiguration;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.energybar.EnergyBar;
import net.threetag.palladium.power.energybar.EnergyBarConfiguration;

public class PowerHolder implements IPowerHolder {
    private LivingEntity entity;
    private final Power power;
    private final Map<String, AbilityInstance> abilities = new LinkedHashMap<>();
    private final Map<String, EnergyBar> energyBars = new LinkedHashMap<>();

    public PowerHolder(LivingEntity entity, Power power) {
        this.entity = entity;
        this.power = power;
        for (AbilityConfiguration config : power.getAbilities().values()) {
            abilities.put(config.getKey(), new AbilityInstance(config));
        }
        for (EnergyBarConfiguration config : power.getEnergyBars().values()) {
            energyBars.put(config.name(), new EnergyBar(config));
        }
    }

    public Power getPower() {
        return power;
    }

    @Override
    public Map<String, AbilityInstance> getAbilities() {
        return Collections.unmodifiableMap(abilities);
    }

    @Override
    public Map<String, EnergyBar> getEnergyBars() {
        return Collections.unmodifiableMap(energyBars);
    }

    /** Server side: each ability in file order, then the energy bars. */
    void tick(LivingEntity current) {
        entity = current;
        for (AbilityInstance instance : abilities.values()) {
            instance.tick(entity, this);
        }
        for (EnergyBar bar : energyBars.values()) {
            bar.tick(this);
        }
    }

    /** Client copy: follows the server holder (properties per their SyncType). */
    void syncFrom(PowerHolder server, LivingEntity clientEntity, boolean self) {
        entity = clientEntity;
        abilities.forEach((key, instance) -> {
            AbilityInstance s = server.abilities.get(key);
            if (s != null) instance.syncFrom(s, self);
        });
        energyBars.forEach((key, bar) -> {
            EnergyBar s = server.energyBars.get(key);
            if (s != null) bar.set(s.get());
        });
    }
}
