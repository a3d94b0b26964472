package com.torvero.nexus.ring;

import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.VibrateEntityPacket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side driver for the ring's vibration signal: tells the player and
 * everyone tracking them when the ring starts and stops vibrating. A key
 * signal also transforms the suit through the ring in a Curios slot once it
 * has run its course.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class RingVibration {

    /** How long a key signal runs before the transformation happens. */
    public static final int KEY_TICKS = 14;

    /**
     * Only last changes after creation; key and start are fixed.
     */
    private static final class State {
        /** Started by the key rather than by a right-click stream (touch). */
        final boolean key;
        /** When this signal started. */
        final long start;
        /** Last tick actually touched: a right-click stream keeps it fresh. */
        long last;

        State(boolean key, long start) {
            this.key = key;
            this.start = start;
            this.last = start;
        }
    }

    /**
     * Signal state per player while the ring is being used. A key runs for a
     * fixed {@link #KEY_TICKS} from activation. A touch is on while right-click
     * events keep arriving, stopping once more than
     * {@link SuitRingItem#MAX_GAP_TICKS} ticks pass after the last one.
     */
    private static final Map<UUID, State> STATES = new ConcurrentHashMap<>();

    private RingVibration() {}

    /** Start a key signal, unless a signal is already running. */
    public static void startKey(ServerPlayer player) {
        // Any running signal, key or touch, blocks a new key, and the key timer is not restarted.
        if (STATES.containsKey(player.m_20148_())) return;
        STATES.put(player.m_20148_(), new State(true, player.m_9236_().m_46467_()));
        tell(player, true);
    }

    /** Keep a touch going - started if no signal was running. */
    public static void holdTouch(ServerPlayer player, long now) {
        State state = STATES.get(player.m_20148_());
        if (state == null) {
            STATES.put(player.m_20148_(), new State(false, now));
            tell(player, true);
        } else if (!state.key) {
            state.last = now;
        }
    }

    /** End the current signal, if any - the same packet either way. */
    public static void stop(ServerPlayer player) {
        // The off packet goes out only if a signal was actually removed, so repeated calls send
        // nothing.
        if (STATES.remove(player.m_20148_()) != null) {
            tell(player, false);
        }
    }

    private static void tell(ServerPlayer player, boolean vibrating) {
        // The packet goes to the player and to every client tracking them, so others see the
        // vibration too.
        NexusNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new VibrateEntityPacket(player.m_19879_(), vibrating)
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the logic runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        State state = STATES.get(player.m_20148_());
        if (state == null) return;

        long now = player.m_9236_().m_46467_();

        // A dead player, or one no longer a Speedster, must not be left vibrating.
        if (!player.m_6084_() || !SuitRingActions.isSpeedster(player)) {
            stop(player);
            return;
        }

        if (!state.key) {
            // The right-click stream fell silent: the ring is no longer held.
            if (now - state.last > SuitRingItem.MAX_GAP_TICKS) {
                stop(player);
            }
            return;
        }

        // With KEY_TICKS = 14 and start 100, ticks up to 113 return here and the action happens at
        // 114.
        if (now - state.start < KEY_TICKS) return;  // still running
        // The signal is stopped before acting, so it ends even when no ring is found or the
        // transformation fails.
        stop(player);

        CuriosCompat.Found found = CuriosCompat.find(player);
        if (found == null) return;  // no ring in a Curios slot: nothing to act on
        if (SuitRingData.isEmpty(found.stack())) {
            // The stack is written back only on success. A failed store returns before changing
            // the stack.
            if (SuitRingActions.store(player, found.stack())) found.update();
        } else {
            if (SuitRingActions.wear(player, found.stack())) {
                player.m_21011_(InteractionHand.MAIN_HAND, true);
                found.update();
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The state is dropped without a packet because the player is leaving.
        STATES.remove(event.getEntity().m_20148_());
    }
}
