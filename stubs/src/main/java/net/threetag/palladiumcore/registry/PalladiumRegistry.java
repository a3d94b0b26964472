// Stand-in for PalladiumCore's PalladiumRegistry (not the real class): an ordered id -> value map.
package net.threetag.palladiumcore.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class PalladiumRegistry<T> {
    private final ResourceLocation id;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public PalladiumRegistry(ResourceLocation id) {
        this.id = id;
    }

    public void register(ResourceLocation key, T value) {
        if (entries.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate " + id + " entry " + key);
        }
    }

    public T get(ResourceLocation key) {
        return entries.get(key);
    }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public Set<ResourceLocation> getKeys() {
        return entries.keySet();
    }
}
