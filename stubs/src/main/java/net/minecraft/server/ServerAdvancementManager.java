// Stand-in for Minecraft's ServerAdvancementManager (not the real class): the advancements read from
// data/<ns>/advancements/*.json on the classpath.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        super(new Gson(), "advancements");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        advancements.clear();
        files.forEach((id, json) -> {
            try {
                // Each file becomes an advancement on its own here, with no parent linking;
                // vanilla also drops advancements whose parent is missing.
                advancements.put(id, Advancement.fromJson(id, json.getAsJsonObject()));
            } catch (RuntimeException e) {
                org.slf4j.LoggerFactory.getLogger(ServerAdvancementManager.class).warn("Bad advancement {}: {}", id, e.toString());
            }
        });
    }

    /** getAdvancement */
    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
