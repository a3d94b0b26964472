// Stand-in for PlayerAnimator's AbstractFadeModifier (not the real class): a fade that runs for a number of ticks.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

public abstract class AbstractFadeModifier {
    protected final int length;
    protected int time;

    protected AbstractFadeModifier(int length) {
        this.length = length;
    }

    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) {
        return new AbstractFadeModifier(length) {};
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
