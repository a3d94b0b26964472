// Stand-in host (not part of the game): the one sink for what the player would see.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    private static final List<String> LINES = new ArrayList<>();
    public static boolean echo = true;

    private Out() {}

    public static void line(String kind, String text) {
        String line = "[" + kind + "] " + text;
        LINES.add(line);
        if (echo) System.out.println(line);
    }

    public static List<String> lines() {
        return LINES;
    }

    public static void clear() {
        LINES.clear();
    }
}
