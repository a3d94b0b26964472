// Stand-in for Brigadier's Suggestion (not the real library): one completion and where it starts.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public int getStart() { return start; }
    public String getText() { return text; }

    @Override
    public String toString() { return text; }
}
