// Stand-in for PlayerAnimator's AnimationApplier (not the real class): reads the pose off an animation stack.
package dev.kosmx.playerAnim.impl.animation;

import dev.kosmx.playerAnim.api.layered.AnimationStack;

public class AnimationApplier {
    private final AnimationStack stack;

    public AnimationApplier(AnimationStack stack) {
        this.stack = stack;
    }

    @Override
    public String toString() {
        return stack.toString();
    }
}
