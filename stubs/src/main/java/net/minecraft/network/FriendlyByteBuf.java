// Stand-in for Minecraft's FriendlyByteBuf (not the real class): a growable byte buffer with the game's encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {
        data = new byte[64];
    }

    /** A buffer to read the given bytes from. */
    public FriendlyByteBuf(byte[] bytes) {
        data = bytes.clone();
        writerIndex = bytes.length;
    }

    public int readableBytes() { return writerIndex - readerIndex; }
    public int readerIndex() { return readerIndex; }
    public int writerIndex() { return writerIndex; }
    public byte[] toByteArray() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private void need(int n) {
        if (readableBytes() < n) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        }
    }

    public FriendlyByteBuf writeByte(int b) {
        ensure(1);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        need(1);
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public byte[] readBytes(int n) {
        need(n);
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + n);
        readerIndex += n;
        return out;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeShort(int v) { return writeByte(v >> 8).writeByte(v); }
    public short readShort() { return (short) ((readByte() & 0xFF) << 8 | readByte() & 0xFF); }
    public FriendlyByteBuf writeInt(int v) { return writeShort(v >> 16).writeShort(v); }
    public int readInt() { return (readShort() & 0xFFFF) << 16 | readShort() & 0xFFFF; }
    public FriendlyByteBuf writeLong(long v) { return writeInt((int) (v >> 32)).writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    /** writeVarInt: 7 bits a byte, high bit set when more follow */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeUtf with the default bound */
    public FriendlyByteBuf m_130070_(String s) {
        return m_130072_(s, MAX_STRING_LENGTH);
    }

    /** writeUtf(s, maxLength): refuses strings longer than maxLength characters */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    /** readUtf with the default bound */
    public String m_130277_() {
        return m_130136_(MAX_STRING_LENGTH);
    }

    /** readUtf(maxLength): refuses encoded strings longer than the bound allows */
    public String m_130136_(int maxLength) {
        int bytes = m_130242_();
        if (bytes > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + bytes + " > " + maxLength * 3 + ")");
        }
        if (bytes < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        String s = new String(readBytes(bytes), StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        }
        return s;
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID id) {
        return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
    }

    /** readUUID */
    public UUID m_130259_() {
        return new UUID(readLong(), readLong());
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130136_(MAX_STRING_LENGTH));
    }

    /** writeNbt: a compound or null */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return writeByte(Tag.TAG_END);
        writeByte(Tag.TAG_COMPOUND);
        writeTag(tag);
        return this;
    }

    /** readNbt */
    public CompoundTag m_130260_() {
        byte id = readByte();
        return id == Tag.TAG_END ? null : (CompoundTag) readTag(id);
    }

    private void writeTag(Tag tag) {
        if (tag instanceof CompoundTag c) {
            for (String key : c.m_128431_()) {
                Tag t = c.m_128423_(key);
                writeByte(t.m_7060_());
                m_130070_(key);
                writeTag(t);
            }
            writeByte(Tag.TAG_END);
        } else if (tag instanceof ListTag l) {
            writeByte(l.m_7264_()).writeInt(l.size());
            for (Tag t : l) writeTag(t);
        } else if (tag instanceof StringTag s) {
            m_130070_(s.m_7916_());
        } else if (tag instanceof IntArrayTag a) {
            writeInt(a.m_128648_().length);
            for (int i : a.m_128648_()) writeInt(i);
        } else if (tag instanceof NumericTag n) {
            Number v = n.value();
            switch (n.m_7060_()) {
                case Tag.TAG_BYTE -> writeByte(v.byteValue());
                case Tag.TAG_SHORT -> writeShort(v.shortValue());
                case Tag.TAG_INT -> writeInt(v.intValue());
                case Tag.TAG_LONG -> writeLong(v.longValue());
                case Tag.TAG_FLOAT -> writeFloat(v.floatValue());
                default -> writeDouble(v.doubleValue());
            }
        } else {
            throw new IllegalArgumentException("Cannot write tag " + tag);
        }
    }

    private Tag readTag(byte id) {
        switch (id) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new CompoundTag();
                for (byte t = readByte(); t != Tag.TAG_END; t = readByte()) {
                    String key = m_130277_();
                    c.m_128365_(key, readTag(t));
                }
                return c;
            }
            case Tag.TAG_LIST -> {
                byte type = readByte();
                int n = readInt();
                ListTag l = new ListTag();
                for (int i = 0; i < n; i++) l.add(readTag(type));
                return l;
            }
            case Tag.TAG_STRING -> { return StringTag.m_129297_(m_130277_()); }
            case Tag.TAG_INT_ARRAY -> {
                int[] a = new int[readInt()];
                for (int i = 0; i < a.length; i++) a[i] = readInt();
                return new IntArrayTag(a);
            }
            case Tag.TAG_BYTE -> { return NumericTag.ofByte(readByte()); }
            case Tag.TAG_SHORT -> { return NumericTag.ofShort(readShort()); }
            case Tag.TAG_INT -> { return NumericTag.ofInt(readInt()); }
            case Tag.TAG_LONG -> { return NumericTag.ofLong(readLong()); }
            case Tag.TAG_FLOAT -> { return NumericTag.ofFloat(readFloat()); }
            case Tag.TAG_DOUBLE -> { return NumericTag.ofDouble(readDouble()); }
            default -> throw new IllegalStateException("Unknown tag type " + id);
        }
    }
}
