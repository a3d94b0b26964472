// Stand-in for Minecraft's ProfilerFiller (not the real class): the stand-in game does not profile.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    /** push */
    default void m_6180_(String name) {}

    /** pop */
    default void m_7238_() {}

    /** popPush */
    default void m_6182_(String name) {}
}
