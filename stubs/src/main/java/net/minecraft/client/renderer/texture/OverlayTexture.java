// Stand-in for Minecraft's OverlayTexture (not the real class): packed overlay coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = pack(0, 10);  // NO_OVERLAY

    private OverlayTexture() {}

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
