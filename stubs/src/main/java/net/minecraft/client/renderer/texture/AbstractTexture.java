// Stand-in for Minecraft's AbstractTexture (not the real class).
package net.minecraft.client.renderer.texture;

import java.util.concurrent.Executor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture {
    public void load(ResourceManager manager) {}

    /** reset: called for each texture on a resource reload; loads again. */
    public void m_6479_(TextureManager textureManager, ResourceManager resourceManager, ResourceLocation location, Executor executor) {
        load(resourceManager);
    }

    public void close() {}
}
