package com.torvero.nexus.cowl;

import com.torvero.nexus.network.CowlSyncPacket;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.PlayAnimationPacket;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public final class CowlState {

    private static final ResourceLocation COWL =
            new ResourceLocation("torvero_nexus", "speedster_cowl");
    /**
     * Holds the UUIDs of players whose cowl is off; a player not in the set has it on.
     */
    private static final Set<UUID> OFF = new HashSet<>();
    /** Ticks for the toggle animation before it applies (cosmetic delay). */
    public static final int OFF_DELAY_TICKS = 8; // cowl_off, ~0.4s
    /**
     * At 20 ticks per second, 6 ticks is 0.3 s and 8 ticks is 0.4 s.
     */
    public static final int ON_DELAY_TICKS = 6; // cowl_on, ~0.3s
    /** uuid -> {ticksRemaining, targetOff(1/0)} while the toggle animation plays. */
    private static final Map<UUID, int[]> PENDING = new HashMap<>();

    private CowlState() {
    }

    public static boolean isCowl(ItemStack stack) {
        return !stack.m_41619_() && COWL.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    public static boolean isOff(UUID id) {
        return OFF.contains(id);
    }

    /** Set the off/on state and sync it to the player and anyone tracking them. */
    public static void set(ServerPlayer player, boolean off) {
        // add and remove report whether the set changed, so setting the current state again sends
        // no packet.
        boolean changed = off ? OFF.add(player.m_20148_()) : OFF.remove(player.m_20148_());
        if (changed) {
            NexusNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                    new CowlSyncPacket(player.m_20148_(), off));
        }
    }

    /** Start the toggle animation; apply after the delay. */
    public static void startToggle(ServerPlayer player) {
        // Only one toggle runs at a time. Its target is fixed at the start, so a second press
        // during the delay does not reverse it.
        if (PENDING.containsKey(player.m_20148_())) {
            return; // already toggling
        }
        boolean goingOff = !isOff(player.m_20148_());
        PENDING.put(player.m_20148_(),
                new int[]{goingOff ? OFF_DELAY_TICKS : ON_DELAY_TICKS, goingOff ? 1 : 0});
        NexusNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayAnimationPacket(player.m_19879_(), goingOff ? "cowl_off" : "cowl_on"));
    }

    /** Count down pending toggles and apply the state when the timer ends. */
    public static void tick(ServerPlayer player) {
        int[] pending = PENDING.get(player.m_20148_());
        if (pending == null) {
            return;
        }
        // The entry is removed before applying, so the toggle ends even when it is not applied. If
        // the cowl was taken off in the meantime, the state change and sound are skipped, though
        // the animation has already played.
        if (--pending[0] <= 0) {
            PENDING.remove(player.m_20148_());
            // Apply only if the cowl is still worn.
            if (isCowl(player.m_6844_(EquipmentSlot.HEAD))) {
                set(player, pending[1] == 1);
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11678_,
                        SoundSource.PLAYERS, 1f, 1f);
            }
        }
    }

    /** Cancel a pending toggle. */
    public static void cancelPending(UUID id) {
        PENDING.remove(id);
    }

    /**
     * Drops both the off flag and any pending toggle for this id.
     */
    public static void forget(UUID id) {
        OFF.remove(id);
        PENDING.remove(id);
    }
}
