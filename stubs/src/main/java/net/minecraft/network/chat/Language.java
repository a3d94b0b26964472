// Stand-in for Minecraft's language table (not the real class): en_us.json files read from the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Language {
    /** Namespaces whose assets/<ns>/lang/en_us.json are read. */
    public static final List<String> NAMESPACES = List.of("torvero_nexus", "minecraft", "palladium", "palladiumcore");
    private static Map<String, String> table;

    private Language() {}

    /**
     * Null for an unknown key, where the game's Language.getOrDefault returns the key.
     */
    public static String get(String key) {
        if (table == null) load();
        return table.get(key);
    }

    public static synchronized void load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        // Only English files on the classpath; the game loads the chosen language from resource
        // packs.
        for (String ns : NAMESPACES) {
            try {
                Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream()) {
                        JsonObject obj = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : obj.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (Exception e) {
                org.slf4j.LoggerFactory.getLogger(Language.class).warn("Could not read the {} lang file: {}", ns, e.toString());
            }
        }
        table = map;
    }
}
