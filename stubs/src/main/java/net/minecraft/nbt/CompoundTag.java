// Stand-in for Minecraft's CompoundTag (not the real class): named tags, with the game's lenient getters.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Insertion-ordered, so key order is fixed here; the game's CompoundTag keeps its tags in a
     * HashMap.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put: returns the previous tag */
    public Tag m_128365_(String key, Tag tag) {
        if (tag == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, tag);
    }

    public void m_128344_(String key, byte v) { tags.put(key, NumericTag.ofByte(v)); }          // putByte
    public void m_128405_(String key, int v) { tags.put(key, NumericTag.ofInt(v)); }            // putInt
    public void m_128350_(String key, float v) { tags.put(key, NumericTag.ofFloat(v)); }        // putFloat
    public void m_128347_(String key, double v) { tags.put(key, NumericTag.ofDouble(v)); }      // putDouble
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }       // putBoolean
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }      // putString

    /** putUUID: four ints, as the game stores it */
    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    /** get */
    public Tag m_128423_(String key) { return tags.get(key); }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.value() : 0;
    }

    public byte m_128445_(String key) { return number(key).byteValue(); }        // getByte
    public int m_128451_(String key) { return number(key).intValue(); }          // getInt
    public float m_128457_(String key) { return number(key).floatValue(); }      // getFloat
    public double m_128459_(String key) { return number(key).doubleValue(); }    // getDouble
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }         // getBoolean

    /** getString: "" when missing */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag a && a.m_128648_().length == 4;
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        if (!m_128403_(key)) throw new IllegalArgumentException("Expected a UUID at '" + key + "'");
        int[] a = ((IntArrayTag) tags.get(key)).m_128648_();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** getCompound: a new empty compound when missing (not attached) */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList(key, elementType): an empty list when missing or of another element type */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
        return new ListTag();
    }

    /** getTagType */
    public byte m_128435_(String key) {
        Tag t = tags.get(key);
        return t == null ? TAG_END : t.m_7060_();
    }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type); 99 matches any number */
    public boolean m_128425_(String key, int type) {
        byte t = m_128435_(key);
        return t == type || type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE;
    }

    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }

    /** remove */
    public void m_128473_(String key) { tags.remove(key); }

    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }

    @Override
    public byte m_7060_() { return TAG_COMPOUND; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    /**
     * Never quotes keys, which the game's string form does for keys with characters outside its
     * plain set.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }
}
