// Stand-in for Minecraft's TextureManager (not the real class): textures by location; register replaces.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new LinkedHashMap<>();

    /** register: replaces (and closes) what was held at the location. */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = byPath.put(location, texture);
        if (old != null && old != texture) old.close();
    }

    public AbstractTexture peek(ResourceLocation location) { return byPath.get(location); }

    /** The resource reload: every texture is reset. */
    public void reload(ResourceManager manager) {
        for (Map.Entry<ResourceLocation, AbstractTexture> e : new LinkedHashMap<>(byPath).entrySet()) {
            e.getValue().m_6479_(this, manager, e.getKey(), Runnable::run);
        }
    }
}
