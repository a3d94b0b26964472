/*
 * Lets an invisible speedster grab a living mob by holding an input. Each server tick that a
 * holding, invisible player looks at a living target within reach, the target gets a Grab record
 * keyed by its UUID. Clients are told to start vibrating the target, and VIBRATE_TICKS later they
 * are told to stop. setHolding fills the HOLDING set that onPlayerTick checks, and onPlayerTick
 * refreshes Grab.last on every tick the target stays in view. onServerTick drops grabs that have
 * not been refreshed for more than LINGER_TICKS, sending a stop packet if vibration was still on,
 * and the interaction handlers cancel right-clicks on living entities while the player is
 * invisible.
 */
package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.VibrateEntityPacket;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class InvisGrabEvents {

    /** How long a just-grabbed mob vibrates. */
    public static final int VIBRATE_TICKS = 10;
    private static final int INVISIBLE_AFTER_RELEASE_TICKS = 0;
    /**
     * Ray length in blocks; squared, it also caps the hit distance passed to the entity ray cast.
     */
    private static final double REACH = 4.5;
    /** Ticks without being held before a grab is dropped. */
    private static final int LINGER_TICKS = 5;

    /** Players currently holding the grab input. */
    private static final Set<UUID> HOLDING = ConcurrentHashMap.newKeySet();

    /**
     * One grab per mob: owner is the grabbing player's UUID, entityId is the numeric id sent in
     * vibration packets, start and last are the level tick times of the first and latest sighting,
     * and vibrating records whether clients were last told to vibrate.
     */
    private static final class Grab {
        final UUID owner;
        final int entityId;
        final long start;
        long last;
        boolean vibrating = true;

        Grab(UUID owner, int entityId, long start) {
            this.owner = owner;
            this.entityId = entityId;
            this.start = start;
            this.last = start;
        }
    }

    /** Keyed by grabbed mob UUID. */
    private static final Map<UUID, Grab> GRABS = new ConcurrentHashMap<>();

    private InvisGrabEvents() {
    }

    /**
     * True only when the player has the speedster power and its invisibility ability is enabled;
     * grabbing and both interaction cancels depend on it.
     */
    public static boolean isInvisible(Player player) {
        return PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                && AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "invisibility");
    }

    /**
     * A player stays in HOLDING until this is called with false or until logout removes them.
     */
    public static void setHolding(ServerPlayer player, boolean holding) {
        if (holding) HOLDING.add(player.m_20148_());
        else HOLDING.remove(player.m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase and only server players, so each grab is refreshed at most
        // once per tick.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) return;
        // Without both holding and invisibility nothing is refreshed, so releasing the input lets
        // the grab age out in onServerTick.
        if (!HOLDING.contains(player.m_20148_()) || !isInvisible(player)) return;

        Vec3 eye = player.m_146892_();
        // Look direction scaled to REACH; looking straight along +X gives (4.5, 0, 0).
        Vec3 reach = player.m_20252_(1.0F).m_82490_(REACH);
        AABB area = player.m_20191_().m_82369_(reach).m_82400_(1.0);

        // Only living entities that pass both entity checks in the filter count, and the last
        // argument limits the squared distance to 20.25.
        EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, eye.m_82549_(reach), area,
                e -> e instanceof LivingEntity && !e.m_5833_() && e.m_6087_(), REACH * REACH);
        // A miss, or a hit on a non-living entity, refreshes no grab this tick.
        if (hit == null || !(hit.m_82443_() instanceof LivingEntity target)) return;

        long now = player.m_9236_().m_46467_();
        Grab grab = GRABS.get(target.m_20148_());
        // A mob held by another player is taken over by a new Grab, which restarts its vibration
        // window.
        if (grab == null || !grab.owner.equals(player.m_20148_())) {
            grab = new Grab(player.m_20148_(), target.m_19879_(), now);
            GRABS.put(target.m_20148_(), grab);
            tell(target, true);
        }
        // Refreshing last on every tick in view is what keeps onServerTick from expiring the grab.
        grab.last = now;
        // With VIBRATE_TICKS 10, a grab started at tick 100 stops on the first refresh at tick 110
        // or later; clearing the flag means the stop packet is sent once.
        if (grab.vibrating && now - grab.start >= VIBRATE_TICKS) {
            grab.vibrating = false;
            tell(target, false);
        }
        // Keep the held mob under the effect while it is held
        if (player.f_19797_ % 2 == 0) {
            // Reapplied every second tick with a 6-tick duration, so the effect never runs out
            // between refreshes; the three false flags turn off its ambient, particle and icon
            // display.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 6, 0, false, false, false));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Skips the scan entirely when nothing is grabbed.
        if (event.phase != TickEvent.Phase.END || GRABS.isEmpty()) return;

        long now = event.getServer().m_129783_().m_46467_();
        Iterator<Grab> it = GRABS.values().iterator();
        while (it.hasNext()) {
            Grab grab = it.next();
            // With LINGER_TICKS 5, a grab last refreshed at tick 200 survives through tick 205 and
            // is removed at tick 206.
            if (now - grab.last <= LINGER_TICKS) continue;
            // Grab ended; stop the vibration on clients if it is still running.
            it.remove();
            if (grab.vibrating) {
                NexusNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                        new VibrateEntityPacket(grab.entityId, false));
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears only the holding flag; any grab this player still owns expires through
        // onServerTick.
        HOLDING.remove(event.getEntity().m_20148_());
    }

    /**
     * Broadcasts the vibration state for the entity's numeric id to every connected client.
     */
    private static void tell(Entity target, boolean vibrating) {
        NexusNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new VibrateEntityPacket(target.m_19879_(), vibrating));
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Cancels ordinary interaction with any living entity while the player is invisible.
        if (event.getTarget() instanceof LivingEntity && isInvisible(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        // Same rule for the position-specific interaction event, so neither interaction path gets
        // through.
        if (event.getTarget() instanceof LivingEntity && isInvisible(event.getEntity())) {
            event.setCanceled(true);
        }
    }
}
