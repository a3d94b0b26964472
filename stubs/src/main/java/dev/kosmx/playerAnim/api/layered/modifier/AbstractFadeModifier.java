// Stand-in for PlayerAnimator's AbstractFadeModifier (not the real class): a blend that runs for a number of ticks.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

public abstract class AbstractFadeModifier {
    protected final int length;
    protected int time;

    protected AbstractFadeModifier(int length) {
        this.length = length;
    }

    /** Blend weight of the new animation, 0..1, at a progress of 0..1. */
    protected abstract float getAlpha(float progress);

    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) {
        return new AbstractFadeModifier(length) {
            @Override
            protected float getAlpha(float progress) {
                return ease.invoke(progress);
            }
        };
    }

    public float getWeight() {
        return length <= 0 ? 1 : getAlpha(Math.min(1, time / (float) length));
    }

    /** Advances one tick; false once finished. */
    public boolean tick() {
        return ++time < length;
    }

    @Override
    public String toString() {
        return time + "/" + length;
    }
}
