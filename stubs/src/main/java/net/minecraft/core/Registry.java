// Stand-in for Minecraft's Registry (not the real class): a plain key -> value map.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, T> values = new LinkedHashMap<>();
    private final java.util.function.Function<ResourceKey<T>, T> fallback;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, k -> null);
    }

    /** fallback gives the value of a key nobody registered (null for none). */
    public Registry(ResourceKey<? extends Registry<T>> key, java.util.function.Function<ResourceKey<T>, T> fallback) {
        this.fallback = fallback;
    }

    public T get(ResourceKey<T> k) {
        T v = values.get(k);
        return v != null ? v : fallback.apply(k);
    }

    /** getHolderOrThrow */
    public Holder<T> m_246971_(ResourceKey<T> k) { return new Holder<>(k, get(k)); }
}
