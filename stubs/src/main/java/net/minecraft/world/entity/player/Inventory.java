// Stand-in for Minecraft's player Inventory (not the real class): 36 slots, armour, offhand and the selected slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOTS = 36;
    /** items, armor, offhand */
    public final List<ItemStack> f_35974_ = filled(SLOTS), f_35975_ = filled(4), f_35976_ = filled(1);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    private static List<ItemStack> filled(int size) { return new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_)); }

    public List<List<ItemStack>> compartments() { return List.of(f_35974_, f_35975_, f_35976_); }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? f_35974_.get(selected) : ItemStack.f_41583_; }

    /** getFreeSlot: the first empty main slot, or -1. */
    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** add: merges into matching stacks, then empty slots; true when the whole stack went in (it is then empty). */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        while (!stack.m_41619_()) {
            int free = m_36062_();
            if (free < 0) return false;
            int moved = Math.min(stack.m_41613_(), stack.m_41741_());
            ItemStack part = stack.m_41777_();
            part.m_41764_(moved);
            f_35974_.set(free, part);
            stack.m_41774_(moved);
        }
        return true;
    }

    /** Slot index over items (0-35), armour (36-39) and offhand (40). */
    public ItemStack getItem(int slot) {
        for (List<ItemStack> c : compartments()) {
            if (slot < c.size()) return c.get(slot);
            slot -= c.size();
        }
        return ItemStack.f_41583_;
    }

    public void setItem(int slot, ItemStack stack) {
        for (List<ItemStack> c : compartments()) {
            if (slot < c.size()) { c.set(slot, stack); return; }
            slot -= c.size();
        }
    }

    public int getContainerSize() { return SLOTS + 5; }

    /** tick: each stack's item gets inventoryTick (the selected flag for the held slot). */
    public void tick() {
        for (List<ItemStack> c : compartments()) {
            for (int i = 0; i < c.size(); i++) {
                ItemStack s = c.get(i);
                if (!s.m_41619_()) s.m_41720_().m_6883_(s, player.m_9236_(), player, i, c == f_35974_ && i == selected);
            }
        }
    }
}
