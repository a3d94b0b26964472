package com.torvero.nexus.ring;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The Suit Ring of the transforming-ring feature: holding right-click packs
 * the worn suit into an empty ring, or puts the stored suit back on. Which
 * end runs is chosen by what the ring holds, so there is no mode to mis-set.
 *
 * <p>A transformation is a HOLD, not a click: the ring vibrates while the
 * right-click stream keeps coming, and only after {@link #USE_TICKS} ticks
 * does the suit swap.
 *
 * <p>Only a Speedster can use the ring; for anyone else the press does
 * nothing.
 */
public class SuitRingItem extends Item {

    /** Ticks right-click must be held for a transformation. */
    public static final int USE_TICKS = 14;
    /** Longest gap between right-click events that still counts as one hold. */
    static final int MAX_GAP_TICKS = 7;

    public SuitRingItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack ring = player.m_21120_(hand);

        // The check runs on both sides, but only the server sends the message.
        if (!SuitRingActions.isSpeedster(player)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.torvero_nexus.suit_ring.speedster_only"), true);
            }
            return InteractionResultHolder.m_19098_(ring);
        }

        // An empty ring with nothing to pack: say why instead of starting a hold.
        if (SuitRingData.isEmpty(ring) && !SuitRingActions.wearsRingSuit(player)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.torvero_nexus.suit_ring.nothing_to_store"), true);
            }
            return InteractionResultHolder.m_19098_(ring);
        }

        // Hold to transform: the server measures how long the right-click
        // stream has kept coming. A gap longer than MAX_GAP_TICKS starts a new
        // hold.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            long now = level.m_46467_();
            // Called on every right-click event, so the touch signal's last tick follows this
            // stream.
            RingVibration.holdTouch(serverPlayer, now);

            // hold[0] is when the current hold began and hold[1] is the last event; both start at
            // now.
            long[] hold = HOLDS.computeIfAbsent(serverPlayer.m_20148_(), id -> new long[]{now, now});
            // Example: with the last event at 100, an event at 108 is a gap of 8 > 7, so a new
            // hold starts at 108.
            if (now - hold[1] > MAX_GAP_TICKS) hold[0] = now;
            hold[1] = now;

            // With USE_TICKS = 14, a hold begun at tick 100 and fed without long gaps fires on the
            // first event at or after 114.
            if (now - hold[0] >= USE_TICKS) {
                // The hold is cleared before acting, so the next right-click starts a fresh one.
                HOLDS.remove(serverPlayer.m_20148_());
                RingVibration.stop(serverPlayer);
                if (SuitRingData.isEmpty(ring)) {
                    SuitRingActions.store(serverPlayer, ring);
                } else if (SuitRingActions.wear(serverPlayer, ring)) {
                    // The arm swing plays only for a successful wear.
                    serverPlayer.m_21011_(hand, true);
                }
            }
        }
        return InteractionResultHolder.m_19096_(ring);
    }

    /** Hold times per player: when this hold started and when the stream last fed it. */
    private static final Map<UUID, long[]> HOLDS = new HashMap<>();

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        String id = SuitRingData.suitId(stack);
        if (id == null) {
            tooltip.add(Component.m_237115_("tooltip.torvero_nexus.suit_ring.empty").m_130940_(ChatFormatting.GRAY));
            return;
        }
        // An unknown id still shows as raw text, so a full ring never looks empty.
        RingSuits.Suit suit = RingSuits.byId(id);
        Component name = suit != null
                ? Component.m_237115_(suit.nameKey())
                : Component.m_237113_(id);
        tooltip.add(Component.m_237110_("tooltip.torvero_nexus.suit_ring.contains", name).m_130940_(ChatFormatting.GOLD));
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    // The ring takes no enchantments from books or the enchanting table.
    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }
}
