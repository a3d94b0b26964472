package com.torvero.nexus.breach;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.sound.NexusSounds;
import com.torvero.nexus.speed.EnergyUse;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;

/**
 * Breach charging: toggling starts or cancels a charge. While charging, the breach
 * opens as soon as the player has enough energy, spawning a {@link PortalEntity} at
 * both ends toward the selected waypoint, and the charge ends.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class BreachPortal {

    /** Energy fraction a breach costs. */
    public static final double ENERGY_FRACTION = 1.0;
    /** Spawn the portal this far in front of the player. */
    private static final double FRONT_DISTANCE = 3.0;

    /**
     * Players currently charging, keyed by UUID. An entry leaves when the breach opens, when the
     * player is gone, fails the checks below or loses the power, or when the player logs out.
     */
    private static final Set<UUID> CHARGING = new HashSet<>();

    private BreachPortal() {}

    /** Toggles breach charging for {@code player}. */
    public static void toggleCharging(ServerPlayer player) {
        // remove returns true only if the player was charging, so one call both tests and cancels.
        // A second toggle therefore cancels the first.
        if (CHARGING.remove(player.m_20148_())) {
            BreachAbility.setCharging(player, false);
        } else {
            CHARGING.add(player.m_20148_());
            BreachAbility.setCharging(player, true);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick in the END phase and returns early when nobody is charging.
        if (event.phase != TickEvent.Phase.END || CHARGING.isEmpty()) return;

        MinecraftServer server = event.getServer();
        // The cost for ENERGY_FRACTION is worked out once and used for every charger this tick.
        int cost = EnergyUse.units(ENERGY_FRACTION);
        // An explicit iterator lets entries be removed inside the loop without a
        // ConcurrentModificationException.
        Iterator<UUID> it = CHARGING.iterator();
        while (it.hasNext()) {
            ServerPlayer player = server.m_6846_().m_11259_(it.next());
            // Players not found on the server, failing m_6084_, or without SPEEDSTER_POWER drop
            // out. The charging flag can only be cleared when the player object exists.
            if (player == null || !player.m_6084_() || !PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
                it.remove();
                if (player != null) BreachAbility.setCharging(player, false);
                continue;
            }
            // The charge waits tick after tick until the full cost is available. Nothing is spent
            // before then.
            if (EnergyUse.has(player, cost)) {
                EnergyUse.spend(player, cost);
                // Charge complete: stop charging and open toward the waypoint.
                it.remove();
                BreachAbility.setCharging(player, false);
                // The entry is removed before opening, so a failed open ends the charge instead of
                // retrying next tick. The energy is handed back so a failed breach costs nothing.
                if (!open(server, player)) EnergyUse.refund(player, cost);
            }
        }
    }

    /** Opens the portal pair toward the player's selected waypoint; returns whether it opened. */
    private static boolean open(MinecraftServer server, ServerPlayer player) {
        BreachWaypoint wp = BreachData.getSelection(player).target();
        ServerLevel dest = BreachData.levelFor(server, wp.dimension());
        // An unknown dimension shows a message and returns false, so the caller refunds the
        // energy.
        if (dest == null) {
            player.m_5661_(Component.m_237113_("That dimension does not exist"), true);
            return false;
        }
        ServerLevel here = (ServerLevel) player.m_9236_();

        // The local portal is turned 180 degrees to face the player. For example, a player yaw of
        // 90 gives a portal yaw of 270.
        float herePortalYaw = player.m_146908_() + 180.0F; // faces the player
        float destExitYaw = player.m_146908_();            // player appears facing the same way

        // The local portal sits FRONT_DISTANCE blocks ahead at the player's height. For example,
        // yaw 0 faces +Z, so the portal goes 3 blocks along +Z.
        Vec3 spot = player.m_20182_().m_82549_(forward(player.m_146908_()).m_82490_(FRONT_DISTANCE));

        // Clamp Y into the destination's build range and keep the exit chunk loaded.
        Vec3 exit = new Vec3(wp.x(),
                Mth.m_14008_(wp.y(), dest.m_141937_(), dest.m_151558_() - 1.0),
                wp.z());
        BlockPos exitPos = BlockPos.m_274446_(exit);
        dest.m_46745_(exitPos);
        // The ticket keeps the area around the exit loaded beyond this call, keyed by the exit
        // block position.
        dest.m_7726_().m_8387_(TicketType.f_9447_, new ChunkPos(exitPos), 2, exitPos);

        PortalEntity mine = BreachEntities.PORTAL.get().m_20615_(here);
        PortalEntity theirs = BreachEntities.PORTAL.get().m_20615_(dest);
        // Both portals are created before either is added, so a failure leaves no one-sided
        // breach.
        if (mine == null || theirs == null) return false;

        mine.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, herePortalYaw, 0.0F);
        theirs.m_7678_(exit.f_82479_, exit.f_82480_, exit.f_82481_, destExitYaw, 0.0F);
        // Each portal's exit is the other portal's position. Arrivals land inside the far portal
        // and rely on the travel cooldown not to bounce back.
        mine.setExit(dest.m_46472_(), exit, destExitYaw);
        theirs.setExit(here.m_46472_(), spot, herePortalYaw);

        here.m_7967_(mine);
        dest.m_7967_(theirs);

        NexusSounds.play(here, spot.f_82479_, spot.f_82480_ + 1.0, spot.f_82481_,
            NexusSounds.OPEN_BREACH.get(), 3.0F);
        NexusSounds.play(dest, exit.f_82479_, exit.f_82480_ + 1.0, exit.f_82481_,
            NexusSounds.OPEN_BREACH.get(), 3.0F);
        here.m_8767_(ParticleTypes.f_175830_, spot.f_82479_, spot.f_82480_ + 1.2, spot.f_82481_, 25, 0.6, 1.0, 0.6, 0.2);
        dest.m_8767_(ParticleTypes.f_175830_, exit.f_82479_, exit.f_82480_ + 1.2, exit.f_82481_, 25, 0.6, 1.0, 0.6, 0.2);
        return true;
    }

    /** The horizontal direction a player of {@code yaw} faces. */
    private static Vec3 forward(float yaw) {
        // Yaw 0 faces +Z and yaw 90 faces -X. For example, yaw 90 gives (-1, 0, 0).
        double r = Math.toRadians(yaw);
        return new Vec3(-Math.sin(r), 0, Math.cos(r));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops a logged-out player's charge so the set keeps no stale entries.
        CHARGING.remove(event.getEntity().m_20148_());
    }
}
