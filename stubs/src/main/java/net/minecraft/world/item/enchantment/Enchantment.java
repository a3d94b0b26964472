// Stand-in for Minecraft's Enchantment (not the real class): an enchantment kind by name.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String id;

    public Enchantment(String id) {
        this.id = id;
    }

    @Override
    public String toString() { return id; }
}
