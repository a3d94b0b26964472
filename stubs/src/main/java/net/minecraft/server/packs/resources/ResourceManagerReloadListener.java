// Stand-in for Minecraft's ResourceManagerReloadListener (not the real class): a reload that only needs the resources.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    /** onResourceManagerReload */
    void m_6213_(ResourceManager manager);

    @Override
    default void reload(ResourceManager manager) { m_6213_(manager); }
}
