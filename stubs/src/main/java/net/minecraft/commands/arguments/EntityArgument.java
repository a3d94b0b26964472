// Stand-in for Minecraft's EntityArgument (not the real class): a player name, @s, @p or @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    /** The selector text as typed, resolved when the command runs. */
    public record Selector(String text) {
        public List<ServerPlayer> resolve(CommandSourceStack source) throws CommandSyntaxException {
            List<ServerPlayer> players = source.onlinePlayers();
            List<ServerPlayer> out = new ArrayList<>();
            switch (text) {
                case "@s" -> out.add(source.getPlayerOrException());
                case "@a" -> out.addAll(players);
                case "@p" -> {
                    Vec3 at = source.getPosition();
                    ServerPlayer best = null;
                    for (ServerPlayer p : players) {
                        if (best == null || p.m_20182_().m_82557_(at) < best.m_20182_().m_82557_(at)) best = p;
                    }
                    if (best != null) out.add(best);
                }
                default -> {
                    for (ServerPlayer p : players) {
                        if (p.m_7755_().getString().equalsIgnoreCase(text)) out.add(p);
                    }
                }
            }
            if (out.isEmpty()) throw new CommandSyntaxException("No player was found");
            return out;
        }
    }

    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    /** player() */
    public static EntityArgument m_91466_() { return new EntityArgument(true); }

    /** players() */
    public static EntityArgument m_91470_() { return new EntityArgument(false); }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, Selector.class).resolve(ctx.getSource()).get(0);
    }

    /** getPlayers */
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, Selector.class).resolve(ctx.getSource());
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = reader.readToken();
        boolean selector = text.startsWith("@");
        // Only the bare selectors @s, @p and @a and plain names of letters, digits and underscores
        // pass here; vanilla also accepts @e, @r, bracketed selector arguments and UUIDs.
        if (text.isEmpty() || selector && !List.of("@s", "@p", "@a").contains(text)
                || !selector && !text.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_')) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Invalid name or selector '" + text + "'");
        }
        if (single && text.equals("@a")) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Only one player is allowed, but the provided selector allows more than one");
        }
        return new Selector(text);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> options = new ArrayList<>();
        if (context.getSource() instanceof SharedSuggestionProvider p) options.addAll(p.getOnlinePlayerNames());
        // Vanilla suggests more selectors here, such as @r, which this stub's parse would reject.
        options.addAll(single ? List.of("@s", "@p") : List.of("@s", "@p", "@a"));
        return SharedSuggestionProvider.m_82970_(options, builder);
    }
}
