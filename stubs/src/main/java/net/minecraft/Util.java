// Stand-in for Minecraft's Util (not the real class): time and constants.
package net.minecraft;

import java.util.UUID;

public final class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);
    /** Tests may set a fixed clock (milliseconds); null means the real clock. */
    public static java.util.function.LongSupplier clock = null;

    private Util() {}

    /** getMillis: a monotonic millisecond clock. */
    public static long m_137550_() {
        return clock != null ? clock.getAsLong() : System.nanoTime() / 1_000_000L;
    }
}
