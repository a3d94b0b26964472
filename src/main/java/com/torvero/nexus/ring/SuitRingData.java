package com.torvero.nexus.ring;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Reading and writing the stored suit of a ring.
 *
 * <p>Layout, in the ring's NBT tag:
 * <pre>
 * SuitRing
 *   Suit  "flash"          ; the {@link RingSuits.Suit} id (absent or blank = empty ring)
 *   head  / chest / legs / feet  ; one stored ItemStack each
 * </pre>
 * The slot keys are the equipment slots' names.
 *
 * <p>Stored pieces are full ItemStacks (not item ids), so damage and other
 * stack data come back out with them.
 */
public final class SuitRingData {

    private static final String KEY = "SuitRing";
    private static final String SUIT = "Suit";

    private SuitRingData() {}

    private static String slotKey(EquipmentSlot slot) {
        // Each slot's own name is its NBT key, so store and take must use the same slots.
        return slot.m_20751_();
    }

    /** The stored suit id, or null if the ring is empty. */
    public static String suitId(ItemStack ring) {
        CompoundTag tag = ring.m_41783_();
        // 10 = compound tag type
        if (tag == null || !tag.m_128425_(KEY, 10)) return null;
        // A blank id counts as an empty ring, the same as having no compound.
        String id = tag.m_128469_(KEY).m_128461_(SUIT);
        return id.isEmpty() ? null : id;
    }

    public static boolean isEmpty(ItemStack ring) {
        return suitId(ring) == null;
    }

    /** Pack the pieces under the suit id. {@code pieces} maps slot to a stored copy. */
    public static void store(ItemStack ring, String suitId, Map<EquipmentSlot, ItemStack> pieces) {
        // A fresh compound replaces any earlier SuitRing data, so no stale slot keys survive.
        CompoundTag data = new CompoundTag();
        data.m_128359_(SUIT, suitId);
        for (Map.Entry<EquipmentSlot, ItemStack> entry : pieces.entrySet()) {
            // Only slots present in pieces are written. take skips the others.
            data.m_128365_(slotKey(entry.getKey()), entry.getValue().m_41739_(new CompoundTag()));
        }
        ring.m_41784_().m_128365_(KEY, data);
    }

    /** Empty the ring and hand back the stored pieces, one entry per slot with an item in it. */
    public static Map<EquipmentSlot, ItemStack> take(ItemStack ring) {
        Map<EquipmentSlot, ItemStack> pieces = new EnumMap<>(EquipmentSlot.class);
        CompoundTag tag = ring.m_41783_();
        if (tag != null && tag.m_128425_(KEY, 10)) {
            CompoundTag data = tag.m_128469_(KEY);
            for (EquipmentSlot slot : RingSuits.ARMOR) {
                // A missing or non-compound slot key is skipped.
                if (!data.m_128425_(slotKey(slot), 10)) continue;
                ItemStack piece = ItemStack.m_41712_(data.m_128469_(slotKey(slot)));
                // Pieces that load as empty are left out, so the map holds only real items.
                if (!piece.m_41619_()) pieces.put(slot, piece);
            }
            // The whole compound goes, id and pieces together, including any slot that failed to
            // load.
            tag.m_128473_(KEY);
            if (tag.m_128456_()) {
                // With no other data left the tag itself is cleared, so an emptied ring carries no
                // leftover tag.
                ring.m_41751_(null);
            }
        }
        return pieces;
    }
}
