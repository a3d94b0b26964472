// Stand-in for Minecraft's ProfilerFiller (not the real class): the stand-in game does not profile.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};
}
