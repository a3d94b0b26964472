// Stand-in for Forge's ForgeRegistry (not the real class): a plain ordered map with a reverse lookup; vanilla entries pulled on first use.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    private Supplier<? extends Map<?, ? extends V>> vanilla;
    private BiConsumer<ResourceLocation, V> onAdd = (k, v) -> {};

    /** vanilla: the host's own entries (keys "ns:path" strings or ResourceLocations), read on first use. */
    public ForgeRegistry(ResourceLocation name, Supplier<? extends Map<?, ? extends V>> vanilla) {
        this.name = name;
        this.vanilla = vanilla;
    }

    /** Run for each entry added through register (not for the vanilla ones). */
    public ForgeRegistry<V> onAdd(BiConsumer<ResourceLocation, V> hook) {
        onAdd = hook;
        return this;
    }

    private void pullVanilla() {
        if (vanilla == null) return;
        Map<?, ? extends V> entries = vanilla.get();
        vanilla = null;
        entries.forEach((k, v) -> put(k instanceof ResourceLocation rl ? rl : new ResourceLocation(k.toString()), v));
    }

    private void put(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate " + key + " in " + name);
        byKey.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(ResourceLocation key, V value) {
        pullVanilla();
        put(key, value);
        onAdd.accept(key, value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) { pullVanilla(); return byKey.containsKey(key); }

    @Override
    public V getValue(ResourceLocation key) { pullVanilla(); return byKey.get(key); }

    @Override
    public ResourceLocation getKey(V value) { pullVanilla(); return byValue.get(value); }

    public Collection<V> getValues() { pullVanilla(); return Collections.unmodifiableCollection(byKey.values()); }

    @Override
    public Iterator<V> iterator() { return getValues().iterator(); }

    @Override
    public String toString() { return "Registry[" + name + "]"; }
}
