// Stand-in for Minecraft's KeyMapping (not the real class): held state and click counting, found by name.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping implements Comparable<KeyMapping> {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, null, type, keyCode, category);
    }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        ALL.put(name, this);
    }

    /** A key by its name ("key.jump") or the last part of it ("jump"), or null. */
    public static KeyMapping byName(String name) {
        KeyMapping exact = ALL.get(name);
        if (exact != null) return exact;
        for (KeyMapping k : ALL.values()) {
            if (k.name.endsWith("." + name)) return k;
        }
        return null;
    }

    public static Collection<KeyMapping> all() { return ALL.values(); }

    /** isDown */
    public boolean m_90857_() { return isDown; }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** setDown */
    public void m_7249_(boolean down) { isDown = down; }

    /** A press: held and one click more. */
    public void press() {
        isDown = true;
        clickCount++;
    }

    public String getName() { return name; }

    public InputConstants.Key getKey() { return key; }

    @Override
    public int compareTo(KeyMapping o) {
        return name.compareTo(o.name);
    }

    @Override
    public String toString() { return name; }
}
