// Stand-in for Minecraft's ArmorItem (not the real class): armour for one slot with a defense value.
package net.minecraft.world.item;

import java.util.UUID;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    public ArmorItem(EquipmentSlot slot, int defense, Item.Properties props) {
        super(props.m_41487_(1));
        this.slot = slot;
        this.defense = defense;
    }

    /** use: the piece is put on and what was worn there goes to the hand. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack worn = player.m_6844_(slot).m_41777_();
        player.m_8061_(slot, player.m_21120_(hand).m_41777_());
        return InteractionResultHolder.m_19092_(worn, level.f_46443_);
    }

    @Override
    public AttributeMap getDefaultAttributeModifiers(EquipmentSlot s) {
        AttributeMap map = new AttributeMap();
        if (s == slot && defense > 0)
            map.put(Attributes.ARMOR, new AttributeModifier(UUID.nameUUIDFromBytes(("armor:" + slot).getBytes()),
                    "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
        return map;
    }
}
