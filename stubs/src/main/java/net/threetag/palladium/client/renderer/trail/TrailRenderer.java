// Stand-in for Palladium's TrailRenderer (not the real class): how one kind of trail looks and how long segments last.
package net.threetag.palladium.client.renderer.trail;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

/** File shape (assets/<ns>/palladium/trails/<name>.json): {"lifetime": 10, "color": "#B8ECFF", "opacity": 0.8}. */
public class TrailRenderer {
    private final ResourceLocation id;
    private final int lifetime;

    public TrailRenderer(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.lifetime = json.has("lifetime") ? json.get("lifetime").getAsInt() : 10;
    }

    public int getLifetime() {
        return lifetime;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
