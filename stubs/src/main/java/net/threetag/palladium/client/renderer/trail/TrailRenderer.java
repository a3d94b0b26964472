// Stand-in for Palladium's TrailRenderer (not the real class): how one kind of trail looks and how long segments last.
package net.threetag.palladium.client.renderer.trail;

import com.google.gson.JsonObject;
import java.awt.Color;
import net.minecraft.resources.ResourceLocation;

/** File shape (assets/<ns>/palladium/trails/<name>.json): {"lifetime": 10, "color": "#B8ECFF", "opacity": 0.8}. */
public class TrailRenderer {
    private final ResourceLocation id;
    private final int lifetime;
    private final Color color;
    private final float opacity;

    public TrailRenderer(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.lifetime = json.has("lifetime") ? json.get("lifetime").getAsInt() : 10;
        String c = json.has("color") ? json.get("color").getAsString() : "#FFFFFF";
        this.color = new Color(Integer.parseInt(c.startsWith("#") ? c.substring(1) : c, 16));
        this.opacity = json.has("opacity") ? json.get("opacity").getAsFloat() : 1F;
    }

    public ResourceLocation getId() {
        return id;
    }

    public int getLifetime() {
        return lifetime;
    }

    public Color getColor() {
        return color;
    }

    public float getOpacity() {
        return opacity;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
