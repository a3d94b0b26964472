// Stand-in for Brigadier's CommandDispatcher (not the real library): parses and runs registered commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, null);

    /** A parsed command: the node reached, the arguments read, and the command to run (if any). */
    public record Parsed<S>(S source, CommandNode<S> node, Map<String, Object> arguments) {
        public CommandContext<S> context() {
            return new CommandContext<>(source, arguments);
        }
    }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    /** True when the first word names a command this dispatcher knows. */
    public boolean knows(String input) {
        // Brigadier has no such method; a leading slash is dropped before the first word is looked
        // up among the root's children.
        String first = input.startsWith("/") ? input.substring(1) : input;
        int space = first.indexOf(' ');
        return root.getChild(space < 0 ? first : first.substring(0, space)) != null;
    }

    /** Parses the whole input to an executable node; throws with the furthest error found. */
    public Parsed<S> parse(String input, S source) throws CommandSyntaxException {
        // Throws in this stub; Brigadier's parse does not throw but returns ParseResults that
        // carry any errors on to execute.
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = walk(root, new StringReader(input), source, args, true);
        return new Parsed<>(source, node, args);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs the reached node's command once and returns its result; Brigadier's execute also
     * follows redirects and forks.
     */
    public int execute(Parsed<S> parsed) throws CommandSyntaxException {
        return parsed.node().getCommand().run(parsed.context());
    }

    /**
     * Walks the children of node that the source may use, literals before arguments, backtracking on
     * failure. With needCommand the end of the input must be at a node that executes.
     */
    private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args,
                                boolean needCommand) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException best = null;
        for (CommandNode<S> child : ordered(node, reader, source)) {
            reader.setCursor(start);
            Map<String, Object> copy = new LinkedHashMap<>(args);
            try {
                Object value = child.parse(reader);
                if (!child.isLiteral()) copy.put(child.getName(), value);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.at(reader, "Expected whitespace to end one argument, but found trailing data");
                }
                CommandNode<S> reached;
                if (!reader.canRead()) {
                    if (needCommand && child.getCommand() == null) {
                        throw CommandSyntaxException.at(reader, "Unknown or incomplete command");
                    }
                    reached = child;
                } else {
                    reader.skip();
                    reached = walk(child, reader, source, copy, needCommand);
                }
                args.clear();
                args.putAll(copy);
                return reached;
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        reader.setCursor(start);
        throw best != null ? best : CommandSyntaxException.at(reader, "Unknown or incomplete command");
    }

    /** Matching literal children only when one matches the next word, else the argument children. */
    private List<CommandNode<S>> ordered(CommandNode<S> node, StringReader reader, S source) {
        int start = reader.getCursor();
        String word = reader.readToken();
        reader.setCursor(start);
        List<CommandNode<S>> literals = new ArrayList<>();
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (!child.isLiteral()) arguments.add(child);
            else if (child.getName().equals(word)) literals.add(child);
        }
        return literals.isEmpty() ? arguments : literals;
    }

    /** Suggestions for the last (possibly empty) word of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier takes ParseResults and a cursor; this stub re-walks the text before the last
        // space and gives no suggestions when that text fails to parse.
        int cut = input.lastIndexOf(' ') + 1;
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        if (cut > 0) {
            try {
                node = walk(root, new StringReader(input.substring(0, cut - 1)), source, args, false);
            } catch (CommandSyntaxException e) {
                return Suggestions.empty();
            }
        }
        CommandContext<S> context = new CommandContext<>(source, args);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, cut);
        String prefix = builder.getRemainingLowerCase();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child.isLiteral()) {
                if (child.getName().startsWith(prefix)) builder.suggest(child.getName());
                continue;
            }
            SuggestionsBuilder sub = new SuggestionsBuilder(input, cut);
            try {
                Suggestions got = child.getCustomSuggestions() != null
                        ? child.getCustomSuggestions().getSuggestions(context, sub).join()
                        : child.getType().listSuggestions(context, sub).join();
                got.getList().forEach(s -> builder.suggest(s.getText()));
            } catch (CommandSyntaxException e) {
                // no suggestions from this argument
            }
        }
        return builder.buildFuture();
    }
}
