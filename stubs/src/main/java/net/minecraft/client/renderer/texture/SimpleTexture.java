// Stand-in for Minecraft's SimpleTexture (not the real class): a texture loaded from one image location.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation location;

    public SimpleTexture(ResourceLocation location) {
        this.location = location;
    }

    /** Where the pixels come from. */
    public ResourceLocation location() { return location; }
}
