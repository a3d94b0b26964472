// Stand-in for FML's ModList (not the real class): the mod ids present in the stand-in game.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(
            Set.of("minecraft", "forge", "torvero_nexus", "palladium", "palladiumcore", "curios", "playeranimator", "timeclock"));

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
