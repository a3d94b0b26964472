// Stand-in for Minecraft's Advancement (not the real class): an id, its criteria and requirements.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;
    /** All groups must be met; a group is met by any one of its criteria. */
    private final List<List<String>> requirements;
    private final String title;
    private final boolean announce;

    public Advancement(ResourceLocation id, List<String> criteria, List<List<String>> requirements, String title, boolean announce) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
        this.requirements = requirements;
        this.title = title;
        this.announce = announce;
    }

    /** Reads the JSON of an advancement file: criteria names, requirements and the display title. */
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
        List<List<String>> reqs = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> g = new ArrayList<>();
                group.getAsJsonArray().forEach(e -> g.add(e.getAsString()));
                reqs.add(g);
            }
        } else {
            criteria.forEach(c -> reqs.add(List.of(c)));
        }
        String title = id.toString();
        boolean announce = false;
        if (json.has("display")) {
            JsonObject display = json.getAsJsonObject("display");
            JsonElement t = display.get("title");
            // A translate title stays as its key in this stub; Minecraft keeps the component and
            // shows the translated text.
            if (t != null && t.isJsonPrimitive()) title = t.getAsString();
            else if (t != null && t.getAsJsonObject().has("text")) title = t.getAsJsonObject().get("text").getAsString();
            else if (t != null && t.getAsJsonObject().has("translate")) title = t.getAsJsonObject().get("translate").getAsString();
            announce = !display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean();
            if (display.has("hidden") && display.get("hidden").getAsBoolean()) announce = false;
        }
        return new Advancement(id, criteria, reqs, title, announce);
    }

    public List<String> criteria() { return criteria; }
    public List<List<String>> requirements() { return requirements; }
    public String title() { return title; }
    public boolean announces() { return announce; }

    @Override
    public String toString() { return "Advancement[" + id + "]"; }
}
