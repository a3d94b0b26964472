package com.torvero.nexus.client.anim;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.client.WallRunClient;
import com.torvero.nexus.speed.PhaseState;
import com.torvero.nexus.speed.SpeedAbility;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Drives the speedster loop animations. Each tick we pick the right loop for every tracked player
 * (wall-run &gt; arm vortex &gt; phase grab &gt; flurry &gt; run &gt; none), and we fire the
 * mirage animation on the tick a mirage charge starts.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class NexusAnimationDriver {

    private static final int RUN_MIN_BARS = 3;

    /**
     * Null means the mod list has not been checked yet. The result is then cached, because the set
     * of loaded mods does not change after startup.
     */
    private static Boolean available = null;
    private static boolean logged = false;

    /** Per player: was their mirage charge going last tick (to detect the start). */
    private static final Map<UUID, Integer> LAST_MIRAGE_CHARGE = new HashMap<>();

    private NexusAnimationDriver() {
    }

    /**
     * Every entry point checks this first, so NexusAnimations is never touched when playeranimator
     * is not loaded.
     */
    public static boolean available() {
        if (available == null) {
            available = ModList.get().isLoaded("playeranimator");
        }
        return available;
    }

    public static void setup() {
        if (available()) {
            NexusAnimations.register();
        }
    }

    /**
     * Clearing logged lets the found-animations log run again in the next world. Clearing
     * LAST_MIRAGE_CHARGE makes the first charging tick there count as a start.
     */
    public static void reset() {
        logged = false;
        LAST_MIRAGE_CHARGE.clear();
        if (available()) {
            NexusAnimations.clear();
        }
    }

    /** Play a one-shot action on the player with the given entity id (from a server sync packet). */
    public static void playFor(int entityId, String name) {
        Minecraft mc = Minecraft.m_91087_();
        if (!available() || mc.f_91073_ == null) {
            return;
        }
        // The id may not match a loaded entity on this client. Anything that is not a player is
        // ignored.
        Entity entity = mc.f_91073_.m_6815_(entityId);
        if (entity instanceof AbstractClientPlayer player) {
            NexusAnimations.playAction(player, name);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so each player is updated once per client tick. There is no
        // world while on menus.
        if (event.phase != TickEvent.Phase.END || !available()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        if (!logged) {
            logged = true;
            NexusAnimations.logFound();
        }
        for (AbstractClientPlayer player : mc.f_91073_.m_6907_()) {
            update(player);
        }
    }

    private static void update(AbstractClientPlayer player) {
        // Players without the power get their loop cleared, and their mirage entry is left
        // unchanged.
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            NexusAnimations.setLoop(player, null);
            return;
        }
        NexusAnimations.setLoop(player, chooseLoop(player));

        int charge = PhaseState.isMirageCharging(player) ? 1 : 0;
        // put returns the previous value, so a start is a change from 0 to 1, or a 1 on the first
        // tick a player is seen.
        Integer last = LAST_MIRAGE_CHARGE.put(player.m_20148_(), charge);
        if (charge == 1 && (last == null || last == 0)) {
            NexusAnimations.playAction(player, "speed_mirage");
        }
    }

    /** True while this player is in the wall-run loop. */
    public static boolean isWallRunAnimationPlaying(AbstractClientPlayer player) {
        // This recomputes the choice rather than reading what is playing, so it follows the same
        // priority as the loop set each tick.
        return LOOP_WALL_RUN.equals(chooseLoop(player));
    }

    private static final String LOOP_WALL_RUN = "wall_run";
    private static final String LOOP_ARM_VORTEX = "arm_vortex";
    private static final String LOOP_PHASE_GRAB = "phase_grab";
    private static final String LOOP_FLURRY = "flurry";

    private static String chooseLoop(AbstractClientPlayer player) {
        if (AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "wall_run")
                && isWallRunning(player)) {
            return LOOP_WALL_RUN;
        }
        if (AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "arm_vortex")) {
            return LOOP_ARM_VORTEX;
        }
        // Phase grab / flurry loop while active, if their animations exist.
        AbilityInstance grabHolder =
                AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed");
        // Each property is assumed to hold a non-null Integer. Grab and flurry are skipped when
        // their animation is missing, and the run check below takes over.
        if (grabHolder != null
                && grabHolder.getProperty(SpeedAbility.GRAB) == 1
                && NexusAnimations.exists(LOOP_PHASE_GRAB)) {
            return LOOP_PHASE_GRAB;
        }
        AbilityInstance flurryHolder =
                AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed");
        if (flurryHolder != null
                && flurryHolder.getProperty(SpeedAbility.FLURRY) == 1
                && NexusAnimations.exists(LOOP_FLURRY)) {
            return LOOP_FLURRY;
        }
        // Enough bars and sprinting (not in water, swimming, sneaking or crouching): run.
        // With step assist 3, use the faster cycle if it exists; otherwise the normal one.
        AbilityInstance speed =
                AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed");
        boolean enoughBars = speed != null
                && speed.getProperty(SpeedAbility.BARS) >= RUN_MIN_BARS;
        if (enoughBars && player.m_20142_() && !player.m_20069_() && !player.m_6069_()
                && !player.m_6144_() && !player.m_6047_()) {
            boolean fast = AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER,
                    "step_assist_3");
            // run_fast is used only when that animation exists; otherwise the normal run loop
            // plays.
            return fast && NexusAnimations.exists("run_fast") ? "run_fast" : "run";
        }
        return null;
    }

    private static boolean isWallRunning(AbstractClientPlayer player) {
        // The local player's state comes from WallRunClient. Other players are judged from their
        // synced movement.
        if (player instanceof LocalPlayer) {
            return WallRunClient.isClimbing();
        }
        // Other players: in the air, pushing into a wall and moving up.
        return !player.m_20096_() && player.f_19862_
                && player.m_20184_().f_82480_ > 0.05;
    }
}
