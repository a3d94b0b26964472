// Stand-in for Palladium's AbilityConfiguration (not the real class): one ability entry of a power file.
package net.threetag.palladium.power.ability;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;

public class AbilityConfiguration {
    public enum KeyType { NONE, PRESS, HOLD }

    /** Enabled while the integer property of another ability of the power lies in [min, max]. */
    public record PropertyRange(String ability, String property, int min, int max) {
    }

    private final String key;
    private final Ability ability;
    private final KeyType keyType;
    private final List<PropertyRange> conditions = new ArrayList<>();
    private final JsonObject json;
    private final PropertyManager properties = new PropertyManager();

    public AbilityConfiguration(String key, JsonObject json) {
        this.key = key;
        this.json = json;
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        this.ability = Ability.REGISTRY.get(type);
        if (ability == null) throw new IllegalArgumentException("Unknown ability type " + type);
        String k = json.has("key") ? json.get("key").getAsString() : "none";
        this.keyType = switch (k) {
            case "press" -> KeyType.PRESS;
            case "hold" -> KeyType.HOLD;
            case "none" -> KeyType.NONE;
            default -> throw new IllegalArgumentException("Unknown key type " + k + " for ability " + key);
        };
        if (json.has("conditions")) {
            for (JsonElement e : json.getAsJsonArray("conditions")) {
                JsonObject c = e.getAsJsonObject();
                conditions.add(new PropertyRange(c.get("ability").getAsString(), c.get("property").getAsString(),
                        c.has("min") ? c.get("min").getAsInt() : Integer.MIN_VALUE,
                        c.has("max") ? c.get("max").getAsInt() : Integer.MAX_VALUE));
            }
        }
        for (PalladiumProperty<?> p : ability.getPropertyManager().getProperties()) {
            copy(p, ability.getPropertyManager());
        }
    }

    private <T> void copy(PalladiumProperty<T> p, PropertyManager defaults) {
        properties.register(p, json.has(p.getKey()) ? p.fromJSON(json.get(p.getKey())) : defaults.get(p));
    }

    /** Starting values of the instance's unique properties: the power file's value where it names one. */
    void applyTo(PropertyManager unique) {
        for (PalladiumProperty<?> p : unique.getProperties()) {
            if (json.has(p.getKey())) setFromJson(unique, p);
        }
    }

    private <T> void setFromJson(PropertyManager unique, PalladiumProperty<T> p) {
        unique.set(p, p.fromJSON(json.get(p.getKey())));
    }

    public String getKey() {
        return key;
    }

    public Ability getAbility() {
        return ability;
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public List<PropertyRange> getConditions() {
        return conditions;
    }

    public PropertyManager getPropertyManager() {
        return properties;
    }
}
