// Stand-in for Minecraft's Holder (not the real class): a registry entry, its key and value.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public final class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T value() { return value; }

    @Override
    public String toString() { return "Holder[" + key + "=" + value + "]"; }
}
