// Stand-in for Minecraft's ResourceManager (not the real class): reads the data/ and assets/
// files found on the classpath.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** The classpath's files: root "data" or "assets". */
    static ResourceManager classpath(String root) { return new ClasspathResources(root); }

    /** Files under <root>/<ns>/<folder>/ ending in suffix, keyed ns:<path below folder, suffix dropped>, as text. */
    Map<ResourceLocation, String> listFiles(String folder, String suffix);

    /** The text of <root>/<ns>/<path>, if present. */
    Optional<String> read(ResourceLocation location);
}
