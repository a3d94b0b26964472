// Stand-in for Minecraft's InteractionHand (not the real class): plain state for the mod's callers.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
