// Stand-in for PlayerAnimator's Ease (not the real enum): the easing curve names.
package dev.kosmx.playerAnim.core.util;

public enum Ease {
    LINEAR, INOUTSINE;
}
