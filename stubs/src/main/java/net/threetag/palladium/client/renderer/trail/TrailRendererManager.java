// Stand-in for Palladium's TrailRendererManager (not the real class): the trail renderers from assets/*/palladium/trails/*.json.
package net.threetag.palladium.client.renderer.trail;

import com.google.gson.JsonElement;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.threetag.palladiumcore.util.ClasspathJson;
import org.apache.logging.log4j.LogManager;

public class TrailRendererManager {
    public static final TrailRendererManager INSTANCE = new TrailRendererManager();
    private Map<ResourceLocation, TrailRenderer> renderers;

    /** (Re)reads the trail files (client reload, or first use from the classpath). */
    public void reload(ResourceManager resources) {
        Map<ResourceLocation, TrailRenderer> loaded = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> e : ClasspathJson.find(resources, "palladium/trails").entrySet()) {
            try {
                loaded.put(e.getKey(), new TrailRenderer(e.getKey(), e.getValue().getAsJsonObject()));
            } catch (RuntimeException ex) {
                LogManager.getLogger().warn("Skipping trail {}: {}", e.getKey(), ex.toString());
            }
        }
        renderers = loaded;
    }

    public TrailRenderer getRenderer(ResourceLocation id) {
        if (renderers == null) reload(ResourceManager.classpath("assets"));
        return renderers.get(id);
    }
}
