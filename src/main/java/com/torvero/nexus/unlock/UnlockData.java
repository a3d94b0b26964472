/*
 * Keeps each player's UnlockState in a UUID-keyed cache, loaded lazily from the player's
 * persistent data and written back there on save. Every mutating method works in the same order:
 * change the state, save, then sync. sync sends an UnlockSyncPacket to that player and reapplies
 * ability bar visibility and lightning colour. Forge events drop the cache entry on login, save
 * and drop it on logout, and carry it across clones, while the tick handler refreshes and saves
 * periodically.
 */
package com.torvero.nexus.unlock;

import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.lightning.LightningColorAbility;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.UnlockSyncPacket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.threetag.palladium.power.PowerUtil;

@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class UnlockData {

    private static final String KEY = "torvero_nexus_unlocks";
    private static final int SAVE_INTERVAL = 100;

    private static final Map<UUID, UnlockState> STATES = new ConcurrentHashMap<>();

    private UnlockData() {
    }

    /**
     * Loads at most once per cache entry; later calls return the same mutable object. Callers
     * therefore change it in place and must call save to persist it. A player without the stored
     * compound gets a default state, which is not written until something saves.
     */
    public static UnlockState get(ServerPlayer player) {
        return STATES.computeIfAbsent(player.m_20148_(), id -> {
            CompoundTag root = player.getPersistentData();
            // 10 = compound tag type
            return root.m_128425_(KEY, 10) ? UnlockState.fromTag(root.m_128469_(KEY)) : new UnlockState();
        });
    }

    public static boolean has(ServerPlayer player, String id) {
        return get(player).has(id);
    }

    public static int speedBars(ServerPlayer player) {
        return get(player).bars;
    }

    /**
     * True for non-players, and for players from speed bar PHASING_PROTECTION_BAR on.
     */
    public static boolean phasingProtected(Entity entity) {
        // Compares bars, not bought steps, so only running progress, setBars or stored data can
        // grant this protection to a player.
        return !(entity instanceof ServerPlayer player) || get(player).bars >= UnlockRules.PHASING_PROTECTION_BAR;
    }

    public static void deny(ServerPlayer player, String id) {
        player.m_5661_(Component.m_237113_(UnlockTree.name(id) + " is not unlocked yet"), true);
    }

    public static void save(ServerPlayer player) {
        player.getPersistentData().m_128365_(KEY, get(player).toTag());
    }

    public static void sync(ServerPlayer player, String message, boolean error) {
        UnlockState state = get(player);
        NexusNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new UnlockSyncPacket(state, message, error));
        AbilityBarVisibility.update(player);
        LightningColorAbility.apply(player, state.lightningColor);
    }

    public static void setLightningColor(ServerPlayer player, String hex) {
        int rgb = LightningTheme.parseHex(hex);
        // A negative parse result, or a colour outside LightningTheme's choices, is rejected with
        // an error sync, and neither the state nor the saved data changes.
        if (rgb < 0 || !LightningTheme.isChoice(rgb)) {
            sync(player, "That colour is not available", true);
            return;
        }
        UnlockState state = get(player);
        state.lightningColor = rgb;
        save(player);
        sync(player, "Lightning color set to #" + LightningTheme.hex(rgb), false);
    }

    public static void addPoints(ServerPlayer player, double points) {
        UnlockState state = get(player);
        state.points = Math.max(0, state.points + points);
        save(player);
        sync(player, "", false);
    }

    public static void setPoints(ServerPlayer player, double points) {
        UnlockState state = get(player);
        state.points = Math.max(0, points);
        save(player);
        sync(player, "", false);
    }

    public static void tryUnlock(ServerPlayer player, String id) {
        UnlockTree.Node node = UnlockTree.get(id);
        UnlockState state = get(player);
        // Checks run in a fixed order and the first failing one decides the error text: unknown,
        // free, already owned or missing power, then requirements, then cost. Nothing is spent
        // unless all of them pass.
        if (node == null || node.cost() <= 0 || state.has(id)
                || !PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            sync(player, "That can not be unlocked", true);
            return;
        }
        if (!state.requirementsMet(node)) {
            sync(player, "You need to unlock the steps before it first", true);
            return;
        }
        if (!state.canAfford(node)) {
            sync(player, "Not enough XP: " + node.cost() + " levels needed", true);
            return;
        }
        // Cost is given in levels but paid in points, so a cost of 3 removes 3 × POINTS_PER_LEVEL
        // points.
        state.points -= node.cost() * UnlockRules.POINTS_PER_LEVEL;
        state.unlocked.add(id);
        save(player);
        sync(player, "Unlocked " + node.name(), false);
    }

    /** Admin command helper: force a step on or off, ignoring cost and requirements. */
    public static void force(ServerPlayer player, String id, boolean unlock) {
        UnlockState state = get(player);
        if (unlock) {
            state.unlocked.add(id);
        } else {
            // Unlocking or locking phasing, arm_vortex or wall_run does not change
            // UnlockState.has, which checks bars for those ids.
            state.unlocked.remove(id);
        }
        save(player);
        sync(player, "", false);
    }

    public static void forceAll(ServerPlayer player, boolean unlock) {
        UnlockState state = get(player);
        for (UnlockTree.Node node : UnlockTree.NODES) {
            if (node.cost() > 0) {
                if (unlock) {
                    state.unlocked.add(node.id());
                } else {
                    state.unlocked.remove(node.id());
                }
            }
        }
        save(player);
        sync(player, "", false);
    }

    public static void setBars(ServerPlayer player, int bars) {
        UnlockState state = get(player);
        state.bars = Math.max(UnlockRules.START_BARS, Math.min(UnlockRules.COMMAND_MAX_BARS, bars));
        state.progressTicks = 0;
        save(player);
        sync(player, "", false);
    }

    public static void reset(ServerPlayer player) {
        // Replaces the cache entry instead of editing it, so any caller still holding the old
        // object no longer affects this player.
        STATES.put(player.m_20148_(), new UnlockState());
        save(player);
        sync(player, "", false);
    }

    public static void runningTick(ServerPlayer player) {
        UnlockState state = get(player);
        // At or above MAX_BARS all progress stops, including for bars set higher by the speedbar
        // command.
        if (state.bars >= UnlockRules.MAX_BARS) {
            return;
        }
        state.progressTicks++;
        // Bar n+1 needs ticksForBar(n + 1) ticks counted from zero. Reaching it restarts the
        // counter, saves and syncs at once, and tells the player, with extra naming the special
        // bars.
        if (state.progressTicks >= UnlockRules.ticksForBar(state.bars + 1)) {
            state.progressTicks = 0;
            state.bars++;
            save(player);
            sync(player, "", false);
            player.m_5661_(Component.m_237113_("Speed bar " + state.bars + " unlocked" + extra(state.bars)), true);
        } else if (player.f_19797_ % SAVE_INTERVAL == 0) {
            save(player);
            sync(player, "", false);
        }
    }

    private static String extra(int bar) {
        if (bar == UnlockRules.FREE_ABILITIES_BAR) {
            return ": Phasing, Arm Vortex and Wall Run too";
        }
        if (bar == UnlockRules.PHASING_PROTECTION_BAR) {
            return ": Phasing now protects you completely";
        }
        return "";
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Dropping any stale entry makes get reload from this player's persistent data before
            // the tree and the state are sent.
            STATES.remove(player.m_20148_());
            UnlockTreeLoader.send(player);
            sync(player, "", false);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            save(player);
            STATES.remove(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getOriginal() instanceof ServerPlayer old) {
            // Moves the cached state from the old entity to the new one so progress survives the
            // clone. save then writes it into the new entity's persistent data.
            UnlockState state = STATES.get(old.m_20148_());
            if (state != null) {
                STATES.put(player.m_20148_(), state);
            }
            save(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player, "", false);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Every 20 values of f_19797_, bar visibility and lightning colour are reapplied whether
        // or not anything changed.
        if (player.f_19797_ % 20 == 0) {
            AbilityBarVisibility.update(player);
            LightningColorAbility.apply(player, get(player).lightningColor);
        }
        // The containsKey test limits the periodic save to players whose state is cached.
        if (player.f_19797_ % 1200 == 0 && STATES.containsKey(player.m_20148_())) {
            save(player);
        }
    }

    static boolean isPlayer(Entity entity) {
        return entity instanceof Player;
    }
}
