package com.torvero.nexus.client;

import com.torvero.nexus.client.anim.NexusAnimationDriver;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.OptionScrollPacket;
import com.torvero.nexus.network.ScrollPacket;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.client.PalladiumKeyMappings;

/**
 * Client-side events: intercepts wheel input, caps the FOV while speed is active and clears
 * session state on logout.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientForgeEvents {
    /** Upper bound for the FOV modifier while speed is active. */
    private static final float MAX_FOV_MODIFIER = 1.15f;

    private ClientForgeEvents() {}

    /**
     * Whether the first Palladium ability key is currently held.
     */
    private static boolean isAbilityOneDown() {
        // With no ability keys at all, the wheel is never intercepted for speed.
        if (PalladiumKeyMappings.ABILITY_KEYS == null || PalladiumKeyMappings.ABILITY_KEYS.length == 0) {
            return false;
        }
        KeyMapping mapping = PalladiumKeyMappings.ABILITY_KEYS[0];
        return mapping != null && mapping.m_90857_();
    }

    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        double delta = event.getScrollDelta();
        // A zero delta sends nothing and leaves the event alone.
        if (delta == 0) {
            return;
        }
        // The Options menu intercepts the wheel while it is open: scroll selection.
        if (ClientOptionState.wheelOpen) {
            // A positive delta is sent as true; cancelling keeps the wheel from also reaching
            // vanilla handling.
            NexusNetwork.CHANNEL.sendToServer(new OptionScrollPacket(delta > 0));
            event.setCanceled(true);
            return;
        }
        // Checked only after the Options menu, which takes the wheel even while speed is inactive.
        if (!ClientSpeedState.active) {
            return;
        }
        // Wheel tunes speed only while the player holds the first ability key.
        if (isAbilityOneDown()) {
            NexusNetwork.CHANNEL.sendToServer(new ScrollPacket(delta > 0));
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onFov(ComputeFovModifierEvent event) {
        // At level 0 or below the FOV stays as computed.
        if (!ClientSpeedState.active || ClientSpeedState.level <= 0) {
            return;
        }
        // Only lowers the modifier: 1.4 becomes 1.15, while 1.1 stays as it is.
        if (event.getNewFovModifier() > MAX_FOV_MODIFIER) {
            event.setNewFovModifier(MAX_FOV_MODIFIER);
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Every piece of per-session client state is reset, so nothing carries over to the next
        // server.
        ClientSpeedState.reset();
        ClientOptionState.reset();
        ClientPhasedEntities.clear();
        ClientBreachState.clear();
        ClientUnlockState.clear();
        NexusAnimationDriver.reset();
        RemnantTrailClient.clear();
    }
}
