// Stand-in for Minecraft's Item (not the real class): an item kind with its properties and the
// hooks the game calls (use, release, inventory tick, hits, tooltip, Forge's drop hooks).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final UseAnim useAnim;
    private final int useDuration;

    public Item(Properties p) {
        this.maxStackSize = p.maxDamage > 0 ? 1 : p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.useAnim = p.useAnim;
        this.useDuration = p.useDuration;
    }

    /** use: an item with a use duration starts being used (held); others pass. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_8105_(stack) > 0) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /** getUseDuration */
    public int m_8105_(ItemStack stack) { return useDuration; }

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) { return useAnim; }

    /** onUseTick: each tick while held in use. */
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining) {}

    /** releaseUsing */
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {}

    /** finishUsingItem */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { return stack; }

    /** inventoryTick */
    public void m_6883_(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {}

    /** hurtEnemy */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    /** isEnchantable */
    public boolean m_8120_(ItemStack stack) { return maxStackSize == 1 && maxDamage > 0; }

    @Override
    public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }

    public ResourceLocation id() { return ForgeRegistries.ITEMS.getKey(this); }

    /** getDescriptionId: item.<ns>.<path> */
    public String m_5524_() {
        ResourceLocation id = id();
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    /** getName(stack) */
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }

    // ---- Forge hooks ----

    public boolean onDroppedByPlayer(ItemStack item, Player player) { return true; }

    /** Called each tick of an item entity holding this; true skips the entity's own update. */
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return m_8120_(stack); }

    public AttributeMap getDefaultAttributeModifiers(EquipmentSlot slot) { return new AttributeMap(); }

    public AttributeMap getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return getDefaultAttributeModifiers(slot); }

    @Override
    public String toString() {
        ResourceLocation id = id();
        return id == null ? getClass().getSimpleName() : id.m_135815_();
    }

    /** Attribute modifiers by attribute; get never returns null. */
    public static class AttributeMap extends HashMap<Attribute, List<AttributeModifier>> {
        public void put(Attribute attribute, AttributeModifier modifier) {
            computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier);
        }

        @Override
        public List<AttributeModifier> get(Object key) {
            List<AttributeModifier> l = super.get(key);
            return l == null ? List.of() : l;
        }
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        UseAnim useAnim = UseAnim.NONE;
        int useDuration;

        /** stacksTo */
        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }

        /** durability */
        public Properties m_41503_(int damage) {
            maxDamage = damage;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity r) {
            return this;
        }

        /** fireResistant */
        public Properties m_41486_() {
            return this;
        }

        /** Stand-in extra: the item is held in use (bow, crossbow, trident...) for up to the given ticks. */
        public Properties usedAs(UseAnim anim, int duration) {
            useAnim = anim;
            useDuration = duration;
            return this;
        }
    }
}
