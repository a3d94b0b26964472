// Stand-in for Minecraft's Holder (not the real class): a registry entry, its key and value.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public final class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public static <T> Holder<T> m_205709_(T value) { return new Holder<>(null, value); }

    /** The value; null when only the key is known (e.g. a damage type nobody registered). */
    public T m_203334_() { return value; }
    public T value() { return value; }

    public boolean m_203565_(ResourceKey<T> k) { return k != null && k.equals(key); }
    public boolean is(ResourceKey<T> k) { return m_203565_(k); }

    public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
    public Optional<ResourceKey<T>> unwrapKey() { return m_203543_(); }

    @Override
    public String toString() { return "Holder[" + key + "=" + value + "]"; }
}
