package com.torvero.nexus.ring;

import com.torvero.nexus.TorveRoNexus;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.threetag.palladium.power.PowerUtil;

/**
 * The two transformations the ring offers, kept apart from the item so the
 * same code can be driven from a right-click (held ring) and from the ring
 * in a Curios slot.
 */
public final class SuitRingActions {

    /** Cooldown put on the ring item after a transformation. */
    public static final int COOLDOWN_TICKS = 20;

    private SuitRingActions() {}

    /** Gating: only a Speedster transforms. */
    public static boolean isSpeedster(Player player) {
        return PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER);
    }

    /** Whether any worn piece belongs to an opted-in suit (enough to pack). */
    public static boolean wearsRingSuit(Player player) {
        for (EquipmentSlot slot : RingSuits.ARMOR) {
            // One worn piece of an opted-in suit is enough; a full set is not required.
            if (RingSuits.suitOf(player.m_6844_(slot), slot) != null) return true;
        }
        return false;
    }

    /**
     * Pack the worn suit into an empty ring: the first opted-in suit found in
     * the armor slots, taking every worn piece of it.
     *
     * <p>Holder-agnostic: this touches only the ring stack and the player's
     * armor, so a ring in a Curios slot and one in the hand store identically.
     */
    public static boolean store(ServerPlayer player, ItemStack ring) {
        // A ring that already holds a suit never takes a second one.
        if (!SuitRingData.isEmpty(ring)) return false;

        RingSuits.Suit suit = null;
        // Helmet-to-boots order decides which suit is packed when pieces of different suits are
        // worn.
        for (EquipmentSlot slot : RingSuits.ARMOR) {
            suit = RingSuits.suitOf(player.m_6844_(slot), slot);
            if (suit != null) break;
        }
        if (suit == null) return false;

        Map<EquipmentSlot, ItemStack> pieces = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : RingSuits.ARMOR) {
            ItemStack armor = player.m_6844_(slot);
            // Only pieces of the chosen suit are taken. Other armor stays worn.
            if (suit.isPiece(armor, slot)) {
                pieces.put(slot, armor.m_41777_());
                player.m_8061_(slot, ItemStack.f_41583_);
            }
        }

        SuitRingData.store(ring, suit.id(), pieces);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0f, 1.0f);
        // The cooldown is keyed by the ring's item, not by this stack.
        player.m_36335_().m_41524_(ring.m_41720_(), COOLDOWN_TICKS);
        return true;
    }

    /**
     * Unpack the stored suit over the four armor slots. Whatever was worn goes
     * back into the inventory, dropping only if it is full.
     */
    public static boolean wear(ServerPlayer player, ItemStack ring) {
        if (SuitRingData.isEmpty(ring)) return false;

        // The ring is emptied before the armor is touched, so from here on it holds nothing.
        Map<EquipmentSlot, ItemStack> pieces = SuitRingData.take(ring);

        // All four slots are cleared, including those the stored suit does not fill.
        for (EquipmentSlot slot : RingSuits.ARMOR) {
            ItemStack old = player.m_6844_(slot);
            if (!old.m_41619_()) {
                player.m_8061_(slot, ItemStack.f_41583_);
                ItemStack toGive = old.m_41777_();
                // Old armor goes to the inventory first and is dropped only when that fails.
                if (!player.m_150109_().m_36054_(toGive)) {
                    player.m_36176_(toGive, false);
                }
            }
        }

        // Only slots the ring held are filled. The rest stay empty after the clear above.
        for (Map.Entry<EquipmentSlot, ItemStack> entry : pieces.entrySet()) {
            player.m_8061_(entry.getKey(), entry.getValue());
        }

        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0f, 1.0f);
        player.m_36335_().m_41524_(ring.m_41720_(), COOLDOWN_TICKS);
        return true;
    }
}
