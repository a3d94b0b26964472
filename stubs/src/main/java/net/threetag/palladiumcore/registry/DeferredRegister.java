// Stand-in for PalladiumCore's DeferredRegister (not the real class): fills a PalladiumRegistry on the registry event.
package net.threetag.palladiumcore.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegisterEvent;
import net.threetag.palladiumcore.forge.PalladiumCoreForge;

public class DeferredRegister<T> {
    private final String modId;
    private final PalladiumRegistry<T> registry;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean filled;

    private DeferredRegister(String modId, PalladiumRegistry<T> registry) {
        this.modId = modId;
        this.registry = registry;
    }

    public static <T> DeferredRegister<T> create(String modId, PalladiumRegistry<T> registry) {
        return new DeferredRegister<>(modId, registry);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(new ResourceLocation(modId, id), supplier);
        entries.add(entry);
        return entry;
    }

    /** Hooks onto the mod bus handed to PalladiumCoreForge.registerModEventBus under this mod id. */
    public void register() {
        IEventBus bus = PalladiumCoreForge.getModEventBus(modId);
        if (bus == null) throw new IllegalStateException("No mod event bus registered for " + modId);
        bus.addListener(this::onRegister);
    }

    /**
     * The event goes unread: the first RegisterEvent for any registry fills it, unlike Forge's
     * DeferredRegister, which adds entries only on its own registry's event.
     */
    private void onRegister(RegisterEvent event) {
        if (filled) return;
        filled = true;
        for (RegistrySupplier<? extends T> entry : entries) {
            registry.register(entry.getId(), entry.create());
        }
    }
}
