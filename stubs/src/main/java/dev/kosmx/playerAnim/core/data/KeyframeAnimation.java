// Stand-in for PlayerAnimator's KeyframeAnimation (not the real class): an animation's name, length and loop flag.
package dev.kosmx.playerAnim.core.data;

import com.google.gson.JsonObject;

/** Read from assets/<ns>/player_animation/<file>.json: {"name": "run", "length": 20, "loop": true}. */
public class KeyframeAnimation {
    public final String name;
    public final int length;
    public final boolean loop;

    public KeyframeAnimation(String name, int length, boolean loop) {
        this.name = name;
        this.length = length;
        this.loop = loop;
    }

    public static KeyframeAnimation fromJSON(String fallbackName, JsonObject json) {
        return new KeyframeAnimation(json.has("name") ? json.get("name").getAsString() : fallbackName,
                json.get("length").getAsInt(), json.has("loop") && json.get("loop").getAsBoolean());
    }
}
