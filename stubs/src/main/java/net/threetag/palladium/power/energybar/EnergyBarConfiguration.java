// Stand-in for Palladium's EnergyBarConfiguration (not the real class): an energy bar entry of a power file.
package net.threetag.palladium.power.energybar;

import com.google.gson.JsonObject;
import java.awt.Color;

/**
 * syncedValue: null, or "ability:property" whose integer value the bar mirrors each tick;
 * autoIncrease is added every autoIncreaseInterval ticks (0 = never).
 */
public record EnergyBarConfiguration(String name, Color color, String syncedValue, int maxValue,
                                     int autoIncrease, int autoIncreaseInterval) {

    public static EnergyBarConfiguration fromJSON(String name, JsonObject json) {
        Color color = Color.WHITE;
        if (json.has("color")) {
            String c = json.get("color").getAsString();
            color = new Color(Integer.parseInt(c.startsWith("#") ? c.substring(1) : c, 16));
        }
        return new EnergyBarConfiguration(name, color,
                json.has("synced_value") ? json.get("synced_value").getAsString() : null,
                json.get("max").getAsInt(),
                json.has("auto_increase") ? json.get("auto_increase").getAsInt() : 0,
                json.has("auto_increase_interval") ? json.get("auto_increase_interval").getAsInt() : 20);
    }
}
