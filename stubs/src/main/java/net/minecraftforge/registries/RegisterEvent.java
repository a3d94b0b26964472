// Stand-in for Forge's RegisterEvent (not the real class): fired on the mod bus once per registry; deferred registers fill it.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    /** e.g. minecraft:item */
    public ResourceLocation getRegistryKey() { return registry.getRegistryName(); }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() { return (IForgeRegistry<T>) registry; }
}
