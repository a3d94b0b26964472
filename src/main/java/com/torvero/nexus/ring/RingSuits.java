package com.torvero.nexus.ring;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The static half of the "transforming suit ring" feature: which armor
 * pieces belong to a suit, and which suits may be packed into a ring.
 *
 * <p>{@link Suit#ringSuitable} is the opt-in flag: a suit only participates
 * if it is declared suitable here.
 */
public final class RingSuits {

    /** One storable suit: its id, display name, and the 4 armor pieces. */
    public record Suit(
            String id,
            String nameKey,
            boolean ringSuitable,
            ResourceLocation head,
            ResourceLocation chest,
            ResourceLocation legs,
            ResourceLocation feet
    ) {
        /** The piece that belongs in the given armor slot, if the suit has one there. */
        public ResourceLocation piece(EquipmentSlot slot) {
            // Non-armor slots have no piece. The null makes isPiece false for them.
            return switch (slot) {
                case HEAD -> head;
                case CHEST -> chest;
                case LEGS -> legs;
                case FEET -> feet;
                default -> null;
            };
        }

        /**
         * Whether the given stack is this suit's piece for the slot.
         * Matched by registry id rather than by class.
         */
        public boolean isPiece(ItemStack stack, EquipmentSlot slot) {
            // An empty stack is never a piece.
            if (stack.m_41619_()) return false;
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            // The id comes first because piece(slot) may be null, and equals(null) is false.
            return id != null && id.equals(piece(slot));
        }
    }

    /** The four armor slots, in helmet-to-boots order. */
    public static final EquipmentSlot[] ARMOR = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    public static final Suit FLASH = new Suit(
            "flash",
            "suit.torvero_nexus.flash",
            true,
            rl("speedster_cowl"),
            rl("speedster_chestplate"),
            rl("speedster_leggings"),
            rl("speedster_boots")
    );

    /**
     * This order is the search order of byId and suitOf. If two suits share a piece, the earlier
     * suit wins.
     */
    private static final List<Suit> ALL = List.of(FLASH);

    private RingSuits() {}

    private static ResourceLocation rl(String path) {
        return new ResourceLocation("torvero_nexus", path);
    }

    public static Suit byId(String id) {
        // Returns null for any id not in ALL. The tooltip then shows the raw id.
        for (Suit suit : ALL) if (suit.id().equals(id)) return suit;
        return null;
    }

    /** The suit (opted in to the ring) whose piece sits in that slot, or null. */
    public static Suit suitOf(ItemStack stack, EquipmentSlot slot) {
        for (Suit suit : ALL) {
            // Suits that are not opted in are skipped even when the piece matches.
            if (suit.ringSuitable() && suit.isPiece(stack, slot)) return suit;
        }
        return null;
    }
}
