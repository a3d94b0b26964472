// Stand-in helper of the PalladiumCore stand-in (no real counterpart): reads the JSON files of a resource folder.
package net.threetag.palladiumcore.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import org.apache.logging.log4j.LogManager;

public final class ClasspathJson {
    private ClasspathJson() {
    }

    /** Every root/<ns>/folder/<path>.json on the classpath (root "data" or "assets"), keyed ns:path. */
    public static Map<ResourceLocation, JsonElement> find(String root, String folder) {
        return find(ResourceManager.classpath(root), folder);
    }

    /** The folder's JSON files in the given resources; unreadable files are skipped with a warning. */
    public static Map<ResourceLocation, JsonElement> find(ResourceManager resources, String folder) {
        Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        resources.listFiles(folder, ".json").forEach((id, text) -> {
            try {
                found.put(id, JsonParser.parseString(text));
            } catch (RuntimeException e) {
                LogManager.getLogger().warn("Skipping bad JSON file {} in {}: {}", id, folder, e.toString());
            }
        });
        return found;
    }
}
