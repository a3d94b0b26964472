// Stand-in for Minecraft's GsonHelper (not the real class): typed JSON field access that throws on bad input.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {}

    private static String type(JsonElement e) {
        if (e == null || e.isJsonNull()) return "null";
        if (e.isJsonArray()) return "an array";
        if (e.isJsonObject()) return "an object";
        if (e.getAsJsonPrimitive().isNumber()) return "a number (" + e + ")";
        if (e.getAsJsonPrimitive().isBoolean()) return "a boolean (" + e + ")";
        return "a string (" + e + ")";
    }

    private static JsonElement field(JsonObject json, String key, String expected) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find " + expected);
        return json.get(key);
    }

    /** convertToString */
    public static String m_13805_(JsonElement e, String name) {
        // Booleans are refused in this stub, unlike Minecraft's convertToString, which returns the
        // text of any JSON primitive, so true reads as "true" there.
        if (e != null && e.isJsonPrimitive() && !e.getAsJsonPrimitive().isBoolean()) return e.getAsString();
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + type(e));
    }

    /** convertToInt */
    public static int m_13897_(JsonElement e, String name) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsInt();
        throw new JsonSyntaxException("Expected " + name + " to be a Int, was " + type(e));
    }

    /** convertToJsonObject */
    public static JsonObject m_13918_(JsonElement e, String name) {
        if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + type(e));
    }

    /** convertToJsonArray */
    public static JsonArray m_13924_(JsonElement e, String name) {
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + type(e));
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key) {
        return m_13805_(field(json, key, "a string"), key);
    }

    /** getAsString with a default */
    public static String m_13851_(JsonObject json, String key, String fallback) {
        return json.has(key) ? m_13805_(json.get(key), key) : fallback;
    }

    /** getAsInt */
    public static int m_13927_(JsonObject json, String key) {
        return m_13897_(field(json, key, "a Int"), key);
    }

    /** getAsInt with a default */
    public static int m_13824_(JsonObject json, String key, int fallback) {
        return json.has(key) ? m_13897_(json.get(key), key) : fallback;
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject json, String key) {
        return m_13924_(field(json, key, "a JsonArray"), key);
    }
}
