// Stand-in for PlayerAnimator's KeyframeAnimationPlayer (not the real class): plays a keyframe animation tick by tick.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int tick;

    public KeyframeAnimationPlayer(KeyframeAnimation data) {
        this.data = data;
    }

    @Override
    public void tick() {
        if (!isActive()) return;
        tick++;
        if (data.loop && tick >= data.length) tick = 0;
    }

    @Override
    public boolean isActive() {
        return data.loop || tick < data.length;
    }

    @Override
    public String toString() {
        return data.name + " " + tick + "/" + data.length + (data.loop ? " loop" : "");
    }
}
