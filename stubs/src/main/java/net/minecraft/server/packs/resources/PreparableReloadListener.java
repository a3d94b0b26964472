// Stand-in for Minecraft's PreparableReloadListener (not the real class): reloads in one step.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Runs the whole reload over the given resources (the stand-in has no background preparation). */
    void reload(ResourceManager manager);
}
