// Stand-in for PlayerAnimator's PlayerAnimationRegistry (not the real class): animations from assets/*/player_animation/*.json.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonElement;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.threetag.palladiumcore.util.ClasspathJson;
import org.apache.logging.log4j.LogManager;

public final class PlayerAnimationRegistry {
    private static Map<ResourceLocation, KeyframeAnimation> animations;

    private PlayerAnimationRegistry() {
    }

    /** (Re)reads the files; the key is <ns>:<the file's "name", else its file name>. */
    public static void reload(ResourceManager resources) {
        Map<ResourceLocation, KeyframeAnimation> loaded = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> e : ClasspathJson.find(resources, "player_animation").entrySet()) {
            try {
                KeyframeAnimation anim = KeyframeAnimation.fromJSON(e.getKey().m_135815_(), e.getValue().getAsJsonObject());
                loaded.put(new ResourceLocation(e.getKey().m_135827_(), anim.name), anim);
            } catch (RuntimeException ex) {
                LogManager.getLogger().warn("Skipping player animation {}: {}", e.getKey(), ex.toString());
            }
        }
        animations = loaded;
    }

    private static Map<ResourceLocation, KeyframeAnimation> all() {
        // Before any reload, this stub loads the classpath assets itself; PlayerAnimator's
        // registry stays empty until its reload listener runs.
        if (animations == null) reload(ResourceManager.classpath("assets"));
        return animations;
    }

    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        return all().get(id);
    }

    public static Map<String, KeyframeAnimation> getModAnimations(String modId) {
        Map<String, KeyframeAnimation> map = new HashMap<>();
        all().forEach((id, anim) -> {
            if (id.m_135827_().equals(modId)) map.put(id.m_135815_(), anim);
        });
        return map;
    }
}
