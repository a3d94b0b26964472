// Stand-in for PalladiumCore's PalladiumCoreForge (not the real class): remembers each mod's event bus.
package net.threetag.palladiumcore.forge;

import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.eventbus.api.IEventBus;

public final class PalladiumCoreForge {
    private static final Map<String, IEventBus> BUSES = new HashMap<>();

    private PalladiumCoreForge() {
    }

    public static void registerModEventBus(String modId, IEventBus bus) {
        BUSES.put(modId, bus);
    }

    public static IEventBus getModEventBus(String modId) {
        return BUSES.get(modId);
    }
}
