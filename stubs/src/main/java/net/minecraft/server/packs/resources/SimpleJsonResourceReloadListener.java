// Stand-in for Minecraft's SimpleJsonResourceReloadListener (not the real class): hands apply the
// JSON files of data/<ns>/<folder>/*.json by id.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager manager, ProfilerFiller profiler) {
        // Ids keep listing order in this stub, while Minecraft's prepare collects them into a
        // HashMap, so apply there gets no set order.
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        manager.listFiles(directory, ".json").forEach((id, text) -> {
            try {
                JsonElement json = gson.fromJson(text, JsonElement.class);
                if (json != null) out.put(id, json);
            } catch (JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, directory, e);
            }
        });
        return out;
    }
}
