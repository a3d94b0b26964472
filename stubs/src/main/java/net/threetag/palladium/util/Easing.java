// Stand-in for Palladium's Easing (not the real enum): easing curves over 0..1.
package net.threetag.palladium.util;

public enum Easing {
    LINEAR, INOUTSINE;

    public float apply(float t) {
        return this == LINEAR ? t : (float) (-(Math.cos(Math.PI * t) - 1) / 2);
    }
}
