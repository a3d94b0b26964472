/*
 * Runs one server-wide time dilation, owned by a single speedster at a time, by sending timeclock
 * commands to every level. start fills the shared static state (owner, timing, energy carry,
 * whitelist) and applies the rates. Each server tick then bills the owner's energy by elapsed
 * wall-clock time and resyncs the whitelist once per second. stop undoes the commands and clears
 * the state. The owner logging out, dying, losing the speedster power or running out of energy, or
 * the server stopping, each ends the field through stop, which returns at once when no field is
 * active.
 */
package com.torvero.nexus.flash;

import com.mojang.logging.LogUtils;
import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.sound.NexusSounds;
import com.torvero.nexus.speed.EnergyUse;
import com.torvero.nexus.unlock.UnlockData;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * The shared Flash Time field. While one speedster has Flash Time on,
 * {@code /timeclock} is driven directly from here: {@code tickrate 20} for the
 * rest of the world, {@code virtualtickrate} to the slow rate, and the
 * whitelist maintained as every online speedster, re-synced once per second
 * so anyone who gained (or lost) the power mid-use stays in step.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class FlashTime {

    /**
     * These values are sent as the timeclock virtualtickrate argument: start picks SLOWER_TICKRATE
     * when the owner has the flash_time_slow unlock and SLOW_TICKRATE otherwise, and
     * NORMAL_TICKRATE is used for tickrate in start and for both rates in stop.
     */
    public static final float SLOW_TICKRATE = 5f;
    public static final float SLOWER_TICKRATE = 2.5f;
    public static final float NORMAL_TICKRATE = 20f;

    /** Energy cost per second of active dilation. */
    public static final double ENERGY_PER_SECOND = 0.03;

    /**
     * This is the minimum wall-clock gap, in milliseconds, between whitelist resyncs in
     * onServerTick.
     */
    private static final long SYNC_INTERVAL_MS = 1000;

    /**
     * Null means no field is running; isActive and isOwner both read this one id, so at most one
     * player owns the field.
     */
    private static UUID owner;
    /**
     * Wall-clock time of the last energy charge; the next tick bills the gap since this moment.
     */
    private static long lastMillis;
    /**
     * start sets this to 0, so the first tick always passes the one-second check and resyncs.
     */
    private static long lastSyncMillis;
    /** Fractional energy carried over between ticks (units). */
    private static double energyCarry;
    /** Speedster UUIDs currently on Timeclock's whitelist. */
    private static final Set<UUID> WHITELISTED = new HashSet<>();

    private FlashTime() {
    }

    public static boolean isActive() {
        return owner != null;
    }

    public static boolean isOwner(ServerPlayer player) {
        return owner != null && owner.equals(player.m_20148_());
    }

    /** Turns Flash Time on for a speedster. Does nothing if already on, energy is short or Timeclock is gone. */
    public static void start(ServerPlayer player) {
        // This check runs first, so nothing is changed when the timeclock mod is absent.
        if (!ModList.get().isLoaded("timeclock")) {
            player.m_5661_(Component.m_237113_("Flash Time needs the Time Clock mod"), true);
            return;
        }
        if (isActive()) {
            player.m_5661_(Component.m_237113_(
                    isOwner(player) ? "Flash Time is already on" : "Another speedster is already using Flash Time"), true);
            return;
        }
        // Only one second's worth of energy must be available to start; the running cost is billed
        // per tick afterwards.
        if (!EnergyUse.has(player, EnergyUse.units(ENERGY_PER_SECOND))) {
            player.m_5661_(Component.m_237113_("Not enough energy for Flash Time"), true);
            return;
        }

        var server = player.f_8924_;
        // All shared state is reset before any command runs, so timing, carry or whitelist entries
        // from an earlier run cannot leak in.
        owner = player.m_20148_();
        lastMillis = Util.m_137550_();
        lastSyncMillis = 0;
        energyCarry = 0;
        WHITELISTED.clear();
        // The whitelist is filled before the rates change, so the speedsters are already listed
        // when the slow rate takes effect.
        syncWhitelist(server);
        runEverywhere(server, "timeclock tickrate " + NORMAL_TICKRATE);
        float slow = UnlockData.has(player, "flash_time_slow") ? SLOWER_TICKRATE : SLOW_TICKRATE;
        runEverywhere(server, "timeclock virtualtickrate " + slow);
        setActiveProperty(player, 1);
        NexusSounds.play(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(),
                NexusSounds.FLASH_TIME_ON.get(), 4.0f);
    }

    /** Turns Flash Time off and restores the world. */
    public static void stop(MinecraftServer server, String message) {
        if (!isActive()) {
            return;
        }
        // owner is cleared before any command runs, so isActive is already false and a repeated
        // stop call returns at once.
        UUID finishedOwner = owner;
        owner = null;
        runEverywhere(server, "timeclock virtualtickrate " + NORMAL_TICKRATE);
        runEverywhere(server, "timeclock tickrate " + NORMAL_TICKRATE);
        for (UUID uuid : WHITELISTED) {
            runEverywhere(server, "timeclock whitelist remove " + uuid);
        }
        WHITELISTED.clear();

        // The former owner may be offline by now, for example after a logout or a server stop; in
        // that case the property reset, sound and message are skipped.
        var finishedPlayer = server.m_6846_().m_11259_(finishedOwner);
        if (finishedPlayer != null) {
            setActiveProperty(finishedPlayer, 0);
            NexusSounds.play(finishedPlayer.m_9236_(), finishedPlayer.m_20185_(), finishedPlayer.m_20186_(), finishedPlayer.m_20189_(),
                    NexusSounds.FLASH_TIME_OFF.get(), 4.0f);
            if (message != null) {
                finishedPlayer.m_5661_(Component.m_237113_(message), true);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The work runs once per tick, in the END phase, and only while a field exists.
        if (event.phase != TickEvent.Phase.END || !isActive()) {
            return;
        }
        MinecraftServer server = event.getServer();
        ServerPlayer owningPlayer = server.m_6846_().m_11259_(owner);
        // The owner must still be online, alive and a speedster for the field to hold.
        if (owningPlayer == null || !owningPlayer.m_6084_()
                || !PowerUtil.hasPower(owningPlayer, TorveRoNexus.SPEEDSTER_POWER)) {
            stop(server, null);
            return;
        }

        long now = Util.m_137550_();
        // Cost scales with real elapsed time, not tick count: if units returned 3, a 50 ms tick
        // would add 0.15, so a whole unit would be spent on about every seventh tick.
        energyCarry += EnergyUse.units(ENERGY_PER_SECOND) * ((now - lastMillis) / 1000.0);
        lastMillis = now;
        // The cast truncates, so only whole units are spent and the fraction stays in energyCarry;
        // if the spend fails, the field stops with a message.
        int whole = (int) energyCarry;
        if (whole > 0) {
            energyCarry -= whole;
            if (!EnergyUse.spend(owningPlayer, whole)) {
                stop(server, "Flash Time ended: out of energy");
                return;
            }
        }

        if (now - lastSyncMillis >= SYNC_INTERVAL_MS) {
            lastSyncMillis = now;
            syncWhitelist(server);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the owner's logout ends the field; other speedsters who leave drop off the
        // whitelist at the next resync.
        if (event.getEntity() instanceof ServerPlayer player && isOwner(player)) {
            stop(player.f_8924_, null);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // stop returns at once when no field is active, so this can run on every shutdown.
        stop(event.getServer(), null);
    }

    /**
     * Compares the online speedsters with WHITELISTED so that a command is sent only on a change:
     * newcomers are added, and anyone offline or without the power is removed.
     */
    private static void syncWhitelist(MinecraftServer server) {
        Set<UUID> speedsters = new HashSet<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
                speedsters.add(player.m_20148_());
            }
        }
        for (UUID uuid : speedsters) {
            if (WHITELISTED.add(uuid)) {
                runEverywhere(server, "timeclock whitelist add " + uuid);
            }
        }
        // The loop iterates over a copy because entries are removed from WHITELISTED inside it.
        for (UUID uuid : new HashSet<>(WHITELISTED)) {
            if (!speedsters.contains(uuid)) {
                WHITELISTED.remove(uuid);
                runEverywhere(server, "timeclock whitelist remove " + uuid);
            }
        }
    }

    /**
     * Runs the command once per loaded level with a source set to that level; a RuntimeException
     * is logged and the loop moves on, so one failure does not skip the remaining levels.
     */
    private static void runEverywhere(MinecraftServer server, String command) {
        for (ServerLevel level : server.m_129785_()) {
            CommandSourceStack source = server.m_129893_()
                    .m_81327_(level)
                    .m_81324_();
            try {
                server.m_129892_().m_230957_(source, command);
            } catch (RuntimeException e) {
                LogUtils.getLogger().warn("TorveRo Nexus: the Time Clock command '{}' failed: {}", command, e.toString());
            }
        }
    }

    /**
     * Writes FlashTimeAbility.ACTIVE on the player's flash_time instance, and does nothing if the
     * player has no such instance.
     */
    private static void setActiveProperty(ServerPlayer player, int value) {
        AbilityInstance instance = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "flash_time");
        if (instance != null) {
            instance.setUniqueProperty(FlashTimeAbility.ACTIVE, value);
        }
    }
}
