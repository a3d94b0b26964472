// Stand-in for Forge's RegistryObject (not the real class): a registry entry filled when its registry event fires.
package net.minecraftforge.registries;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;
    private Supplier<?> lookup;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /** An entry already present (or later added) in a registry. */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
        RegistryObject<U> ro = new RegistryObject<>(id);
        ro.lookup = () -> registry.getValue(id);
        return ro;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        if (value == null && lookup != null) value = (T) lookup.get();
        if (value == null) throw new NoSuchElementException("Registry object not present: " + id);
        return value;
    }

    void set(T value) { this.value = value; }

    public ResourceLocation getId() { return id; }

    @Override
    public String toString() { return "RegistryObject[" + id + "]"; }
}
