// Stand-in for Minecraft's Input (not the real class): movement keys turned into impulses.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class Input {
    public float leftImpulse, forwardImpulse;
    public boolean up, down, left, right;
    public boolean f_108572_;  // jumping
    public boolean shiftKeyDown;

    /** Reads the movement keys; sneaking slows the impulses to 30%. */
    public void tick(Options options) {
        up = options.keyUp.m_90857_();
        down = options.keyDown.m_90857_();
        left = options.keyLeft.m_90857_();
        right = options.keyRight.m_90857_();
        f_108572_ = options.keyJump.m_90857_();
        shiftKeyDown = options.keyShift.m_90857_();
        forwardImpulse = up == down ? 0 : up ? 1 : -1;
        leftImpulse = left == right ? 0 : left ? 1 : -1;
        if (shiftKeyDown) {
            forwardImpulse *= 0.3F;
            leftImpulse *= 0.3F;
        }
    }

    public boolean hasForwardImpulse() { return forwardImpulse > 1.0E-5F; }
}
