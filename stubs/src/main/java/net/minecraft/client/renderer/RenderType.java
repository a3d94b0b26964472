// Stand-in for Minecraft's RenderType (not the real class): a named render type; buffers are counted per type.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> BY_NAME = new HashMap<>();
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType create(String name) {
        return BY_NAME.computeIfAbsent(name, RenderType::new);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return create("entity_cutout_no_cull[" + texture + "]");
    }

    @Override
    public String toString() { return name; }
}
