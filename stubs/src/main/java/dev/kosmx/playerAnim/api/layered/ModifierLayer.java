// Stand-in for PlayerAnimator's ModifierLayer (not the real class): holds one animation, swapped with a fade.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;
    private AbstractFadeModifier fade;

    public ModifierLayer() {
    }

    public T getAnimation() {
        return animation;
    }

    /** Replaces the animation; the fade blends from the old pose over its length. */
    public void replaceAnimationWithFade(AbstractFadeModifier fade, T newAnimation) {
        this.animation = newAnimation;
        this.fade = fade;
    }

    @Override
    public void tick() {
        if (fade != null && !fade.tick()) fade = null;
        if (animation != null) animation.tick();
    }

    @Override
    public boolean isActive() {
        return fade != null || (animation != null && animation.isActive());
    }

    @Override
    public String toString() {
        return (animation == null ? "none" : animation.toString()) + (fade != null ? " (fading " + fade + ")" : "");
    }
}
