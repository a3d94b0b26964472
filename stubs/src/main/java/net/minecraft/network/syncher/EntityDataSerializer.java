// Stand-in for Minecraft's EntityDataSerializer (not the real class): names a synced value type.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    String name();

    /** Values are immutable here, so copying hands the same value back. */
    default T m_7020_(T value) {
        return value;
    }

    static <T> EntityDataSerializer<T> named(String name) {
        return () -> name;
    }
}
