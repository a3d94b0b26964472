// Stand-in helper for Brigadier's number arguments (not the real library): the shared range check.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

final class NumberRange {
    private NumberRange() {}

    static void check(StringReader reader, int start, String kind, double value, double min, double max, Object shown)
            throws CommandSyntaxException {
        String why = value < min ? kind + " must not be less than " + fmt(min) + ", found " + shown
                : value > max ? kind + " must not be more than " + fmt(max) + ", found " + shown : null;
        if (why != null) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, why);
        }
    }

    /**
     * Whole bounds print without a decimal, so a float limit of 30 reads 30 where Brigadier prints
     * 30.0.
     */
    private static String fmt(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
    }
}
