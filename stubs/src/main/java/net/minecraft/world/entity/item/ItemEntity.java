// Stand-in for Minecraft's ItemEntity (not the real class): a dropped stack that falls, can be picked up and despawns.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age, pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        setOldPosAndRot();
        item = stack;
    }

    @Override
    protected void m_8097_() { }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    /** Forge's onEntityItemUpdate may take the tick over; else fall, get picked up, despawn after 6000 ticks. */
    @Override
    public void m_8119_() {
        if (!item.m_41619_() && item.m_41720_().onEntityItemUpdate(item, this)) return;
        if (item.m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        // Counts every delay down; in Minecraft a delay of 32767 never runs out.
        if (pickupDelay > 0) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        // Uses one ground friction for all blocks; Minecraft takes the friction of the block
        // below, so ice slides farther.
        double f = m_20096_() ? 0.588 : 0.98;
        m_20334_(v.f_82479_ * f, v.f_82480_ * 0.98, v.f_82481_ * f);
        if (m_9236_().f_46443_) return;
        if (pickupDelay == 0) {
            for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(1.0), p -> p.m_6084_() && !p.m_5833_())) {
                int before = item.m_41613_();
                p.m_150109_().m_36054_(item);
                if (item.m_41613_() < before) p.m_7938_(this, before - item.m_41613_());
                if (item.m_41619_()) { m_146870_(); return; }
            }
        }
        if (++age >= 6000) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128441_("Item")) item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
