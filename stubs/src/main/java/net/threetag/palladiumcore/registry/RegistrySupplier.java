// Stand-in for PalladiumCore's RegistrySupplier (not the real class): a registry entry filled at registration.
package net.threetag.palladiumcore.registry;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistrySupplier<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    public RegistrySupplier(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    /** An entry whose value exists already (Palladium's own, made at class load). */
    public static <T> RegistrySupplier<T> of(ResourceLocation id, T value) {
        RegistrySupplier<T> supplier = new RegistrySupplier<>(id, () -> value);
        supplier.create();
        return supplier;
    }

    public ResourceLocation getId() {
        return id;
    }

    /** Creates the value; called once when the registry event fires. */
    T create() {
        if (value == null) value = factory.get();
        return value;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present yet: " + id);
        return value;
    }
}
