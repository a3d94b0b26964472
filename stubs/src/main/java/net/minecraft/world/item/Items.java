// Stand-in for Minecraft's Items (not the real class): the vanilla items the mod names and /give needs.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.crafting.Ingredient;

public final class Items {
    /** Every vanilla item of the stand-in, by id (ForgeRegistries.ITEMS serves them too). */
    public static final Map<ResourceLocation, Item> VANILLA = new LinkedHashMap<>();
    private static final Tier IRON = tier(250, 6, 2, 2, 14), DIAMOND = tier(1561, 8, 3, 3, 10);

    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    /** ARROW */
    public static final Item f_42412_ = reg("arrow", new Item(new Item.Properties()));
    /** SPECTRAL_ARROW */
    public static final Item f_42737_ = reg("spectral_arrow", new Item(new Item.Properties()));
    /** TIPPED_ARROW */
    public static final Item f_42738_ = reg("tipped_arrow", new Item(new Item.Properties()));
    /** TRIDENT */
    public static final Item f_42713_ = reg("trident", new TridentItem(new Item.Properties().m_41503_(250).usedAs(UseAnim.SPEAR, 72000)));
    /** BOW */
    public static final Item f_42411_ = reg("bow", new BowItem(new Item.Properties().m_41503_(384).usedAs(UseAnim.BOW, 72000)));
    /** CROSSBOW */
    public static final Item f_42717_ = reg("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465).usedAs(UseAnim.CROSSBOW, CrossbowItem.CHARGE_TICKS + 3)));
    public static final Item SHIELD = reg("shield", new Item(new Item.Properties().m_41503_(336).usedAs(UseAnim.BLOCK, 72000)));
    public static final Item IRON_SWORD = reg("iron_sword", new SwordItem(IRON, 3, -2.4f, new Item.Properties()));
    public static final Item DIAMOND_SWORD = reg("diamond_sword", new SwordItem(DIAMOND, 3, -2.4f, new Item.Properties()));
    public static final Item IRON_HELMET = reg("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, 2, new Item.Properties().m_41503_(165)));
    public static final Item IRON_CHESTPLATE = reg("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, 6, new Item.Properties().m_41503_(240)));
    public static final Item IRON_LEGGINGS = reg("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, 5, new Item.Properties().m_41503_(225)));
    public static final Item IRON_BOOTS = reg("iron_boots", new ArmorItem(EquipmentSlot.FEET, 2, new Item.Properties().m_41503_(195)));
    public static final Item APPLE = reg("apple", new Item(new Item.Properties()));
    public static final Item STICK = reg("stick", new Item(new Item.Properties()));
    /**
     * STONE and TNT are plain Items here, while the game makes them BlockItems that place their
     * blocks.
     */
    public static final Item STONE = reg("stone", new Item(new Item.Properties()));
    public static final Item TNT = reg("tnt", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = reg("netherite_ingot", new Item(new Item.Properties()));

    private Items() {}

    private static Item reg(String path, Item item) {
        VANILLA.put(new ResourceLocation("minecraft", path), item);
        return item;
    }

    private static Tier tier(int uses, float speed, float damage, int level, int enchant) {
        return new Tier() {
            public int m_6609_() { return uses; }
            public float m_6624_() { return speed; }
            public float m_6631_() { return damage; }
            public int m_6604_() { return level; }
            public int m_6601_() { return enchant; }
            public Ingredient m_6282_() { return Ingredient.f_43901_; }
        };
    }
}
