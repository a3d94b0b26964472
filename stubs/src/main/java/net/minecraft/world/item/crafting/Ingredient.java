// Stand-in for Minecraft's Ingredient (not the real class): what a recipe or a repair takes; only the empty one is named.
package net.minecraft.world.item.crafting;

public class Ingredient {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient();
}
