// Stand-in for Brigadier's CommandSyntaxException (not the real library): a command error with its text.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final String text;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String text) {
        this(text, null, -1);
    }

    public CommandSyntaxException(String text, String input, int cursor) {
        // This stub never records a stack trace; Brigadier records one unless its static switch
        // turns traces off.
        super(text, null, false, false);
        this.text = text;
        this.input = input;
        this.cursor = cursor;
    }

    public static CommandSyntaxException at(StringReader reader, String text) {
        return new CommandSyntaxException(text, reader.getString(), reader.getCursor());
    }

    public int getCursor() { return cursor; }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return text;
        int from = Math.max(0, cursor - 10);
        return text + " at position " + cursor + ": " + (from > 0 ? "..." : "")
                + input.substring(from, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
