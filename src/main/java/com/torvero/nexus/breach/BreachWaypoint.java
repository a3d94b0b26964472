/*
 * Holds one breach target and converts it to and from a tag keyed Name, X, Y, Z and Dim, and to
 * and from a network buffer; each reader must mirror its writer's keys or field order.
 */
package com.torvero.nexus.breach;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/** An immutable breach target: a named point in a dimension. */
public record BreachWaypoint(String name, double x, double y, double z, String dimension) {

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name);
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128359_("Dim", dimension);
        return tag;
    }

    public static BreachWaypoint fromTag(CompoundTag tag) {
        return new BreachWaypoint(tag.m_128461_("Name"), tag.m_128459_("X"), tag.m_128459_("Y"),
            tag.m_128459_("Z"), tag.m_128461_("Dim"));
    }

    /**
     * Field order is the wire format, so read must take name, x, y, z, dimension in this sequence
     * with the same 64 and 128 arguments, or every later field shifts.
     */
    public void write(FriendlyByteBuf buf) {
        buf.m_130072_(name, 64);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.m_130072_(dimension, 128);
    }

    public static BreachWaypoint read(FriendlyByteBuf buf) {
        return new BreachWaypoint(buf.m_130136_(64), buf.readDouble(), buf.readDouble(),
            buf.readDouble(), buf.m_130136_(128));
    }
}
