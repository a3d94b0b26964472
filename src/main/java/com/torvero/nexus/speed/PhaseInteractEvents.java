/*
 * Cancels both kinds of entity interaction for any player whose option selector currently holds
 * Phasing, as read through PhaseState, so right-clicking entities does nothing while phasing; the
 * annotation registers these static handlers on the event bus.
 */
package com.torvero.nexus.speed;

import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Stops a phasing player from interacting with entities.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class PhaseInteractEvents {

    private PhaseInteractEvents() {}

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (PhaseState.isPhasing(event.getEntity())) { event.setCanceled(true); }
    }

    /**
     * The position-specific interaction is a separate event, so it needs its own cancel.
     */
    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (PhaseState.isPhasing(event.getEntity())) { event.setCanceled(true); }
    }
}
