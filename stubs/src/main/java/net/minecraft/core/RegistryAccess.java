// Stand-in for Minecraft's RegistryAccess (not the real class): the registries of a server, by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class RegistryAccess {
    /** One shared set: the stand-in has no per-world data packs. */
    public static final RegistryAccess SHARED = new RegistryAccess();
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /** registryOrThrow (created empty on first use). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key, k -> k.equals(Registries.f_268580_)
                ? new Registry<DamageType>(Registries.f_268580_, DamageTypes::byKey) : new Registry<>((ResourceKey) k));
    }
}
