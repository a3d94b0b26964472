// Stand-in for Palladium's PropertyManager (not the real class): the values of registered properties.
package net.threetag.palladium.util.property;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PropertyManager {
    private final Map<PalladiumProperty<?>, Object> values = new LinkedHashMap<>();

    public <T> PropertyManager register(PalladiumProperty<T> property, T value) {
        values.put(property, value);
        return this;
    }

    public boolean isRegistered(PalladiumProperty<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(PalladiumProperty<T> property) {
        return (T) values.get(property);
    }

    public <T> void set(PalladiumProperty<T> property, T value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Property not registered: " + property.getKey());
        }
        values.put(property, value);
    }

    public Set<PalladiumProperty<?>> getProperties() {
        return values.keySet();
    }

    public PalladiumProperty<?> getPropertyByName(String key) {
        for (PalladiumProperty<?> p : values.keySet()) {
            if (p.getKey().equals(key)) return p;
        }
        return null;
    }

    /** Copies the values of the properties whose sync type lets them reach the given viewer. */
    public void syncFrom(PropertyManager server, boolean self) {
        for (Map.Entry<PalladiumProperty<?>, Object> e : server.values.entrySet()) {
            SyncType type = e.getKey().getSyncType();
            if (type == SyncType.EVERYONE || (type == SyncType.SELF && self)) {
                values.put(e.getKey(), e.getValue());
            }
        }
    }
}
