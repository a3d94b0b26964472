// Stand-in for Minecraft's TieredItem (not the real class): an item made of a tier; durability from it.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Item.Properties props) {
        super(props.maxDamage == 0 ? props.m_41503_(tier.m_6609_()) : props);
    }
}
