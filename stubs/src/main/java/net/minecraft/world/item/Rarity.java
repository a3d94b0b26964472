// Stand-in for Minecraft's Rarity (not the real class): plain state for the mod's callers.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
