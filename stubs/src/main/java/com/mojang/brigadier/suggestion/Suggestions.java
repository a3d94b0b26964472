// Stand-in for Brigadier's Suggestions (not the real library): the completions for one position.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    /**
     * Unlike Brigadier's Suggestions, these carry no StringRange, only the list.
     */
    public Suggestions(List<Suggestion> list) {
        this.list = List.copyOf(list);
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public List<Suggestion> getList() { return list; }

    public List<String> texts() {
        return list.stream().map(Suggestion::getText).toList();
    }

    @Override
    public String toString() { return texts().toString(); }
}
