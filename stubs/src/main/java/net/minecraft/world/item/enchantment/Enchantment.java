// Stand-in for Minecraft's Enchantment (not the real class): an enchantment kind, only named in signatures.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
