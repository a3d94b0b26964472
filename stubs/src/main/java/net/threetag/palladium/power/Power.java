// Stand-in for Palladium's Power (not the real class): a power read from data/<ns>/palladium/powers/<name>.json.
package net.threetag.palladium.power;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.threetag.palladium.power.ability.AbilityConfiguration;
import net.threetag.palladium.power.energybar.EnergyBarConfiguration;

public class Power {
    private final ResourceLocation id;
    private final String name;
    private final Map<String, AbilityConfiguration> abilities = new LinkedHashMap<>();
    private final Map<String, EnergyBarConfiguration> energyBars = new LinkedHashMap<>();

    /**
     * Only name, abilities and energy_bars are read here; Palladium's Power also parses other
     * fields such as the icon.
     */
    public Power(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.name = json.has("name") ? json.get("name").getAsString() : id.toString();
        if (json.has("abilities")) {
            for (var e : json.getAsJsonObject("abilities").entrySet()) {
                abilities.put(e.getKey(), new AbilityConfiguration(e.getKey(), e.getValue().getAsJsonObject()));
            }
        }
        if (json.has("energy_bars")) {
            for (var e : json.getAsJsonObject("energy_bars").entrySet()) {
                energyBars.put(e.getKey(), EnergyBarConfiguration.fromJSON(e.getKey(), e.getValue().getAsJsonObject()));
            }
        }
    }

    public ResourceLocation getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, AbilityConfiguration> getAbilities() {
        return abilities;
    }

    public Map<String, EnergyBarConfiguration> getEnergyBars() {
        return energyBars;
    }
}
