// Stand-in for Curios' ICuriosItemHandler (not the real interface): an entity's curio slots.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import net.minecraftforge.items.IItemHandlerModifiable;

public interface ICuriosItemHandler {
    /** All slots of all slot types, in slot-type order. */
    IItemHandlerModifiable getEquippedCurios();

    /** Slot type id -> its first index in getEquippedCurios() and its size. */
    Map<String, int[]> getSlotRanges();
}
