// Stand-in for Forge's IItemHandlerModifiable (not the real interface): slots whose stacks can be set.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
