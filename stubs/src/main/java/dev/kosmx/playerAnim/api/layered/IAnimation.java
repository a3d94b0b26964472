// Stand-in for PlayerAnimator's IAnimation (not the real interface): something that plays over ticks.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    void tick();

    boolean isActive();
}
