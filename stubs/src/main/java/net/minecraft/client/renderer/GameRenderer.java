// Stand-in for Minecraft's GameRenderer (not the real class): the camera and the FOV modifier, eased each tick.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera camera = new Camera();
    private float fovModifier = 1.0F;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** getMainCamera */
    public Camera m_109153_() { return camera; }

    public void tick() {
        camera.setup(minecraft.f_91074_);
        if (minecraft.f_91074_ != null) {
            fovModifier += (minecraft.f_91074_.m_108565_() - fovModifier) * 0.5F;
            fovModifier = Math.max(0.1F, Math.min(1.5F, fovModifier));
        }
    }

    public float fovModifier() { return fovModifier; }
}
