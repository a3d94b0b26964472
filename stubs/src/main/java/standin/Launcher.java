// Stand-in host (not part of the game): the launcher. Boots the game with one player in a new
// world and reads the player's actions from standard input, one a line.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws IOException {
        Game game = new Game(args.length > 0 ? args[0] : "Dev");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.trim().equals("quit")) break;
            try {
                run(game, line.trim());
            } catch (RuntimeException e) {
                Out.line("error", line + ": " + e);
            }
        }
        game.stop();
    }

    /** One player action: a chat command, a key, the mouse, ticks, or a print. */
    public static void run(Game game, String line) {
        if (line.startsWith("/")) {
            game.chat(line);
            return;
        }
        String[] w = line.split(" ", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "press" -> game.mc.pressKey(arg);
            case "release" -> game.mc.releaseKey(arg);
            case "tap" -> {
                game.mc.pressKey(arg);
                game.tick();
                game.mc.releaseKey(arg);
            }
            case "scroll" -> game.mc.scroll(Double.parseDouble(arg));
            case "look" -> {
                String[] a = arg.split(" ");
                game.mc.look(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
            }
            case "tick" -> game.ticks(arg.isEmpty() ? 1 : Integer.parseInt(arg));
            case "click" -> {
                String[] a = arg.split(" ");
                game.mc.click(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
            }
            case "type" -> game.mc.type(arg);
            case "key" -> game.mc.key(Integer.parseInt(arg));
            case "escape" -> game.mc.escape();
            case "print" -> {
                switch (arg) {
                    case "screen" -> game.mc.printScreen();
                    case "hud" -> game.mc.printHud();
                    case "world" -> game.mc.printWorld();
                    default -> Out.line("error", "print screen|hud|world");
                }
            }
            default -> Out.line("error", "unknown action: " + line);
        }
        SimpleChannel.flushAll();
    }
}
