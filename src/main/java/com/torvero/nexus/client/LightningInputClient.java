package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.network.LightningActionPacket;
import com.torvero.nexus.network.NexusNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.client.PalladiumKeyMappings;
import net.threetag.palladium.power.PowerUtil;

/**
 * Turns a "punch"/"use item" click into a lightning action while the third
 * Palladium ability key is held by a speedster.
 *
 * <p>Nothing is changed while the player is crouching.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LightningInputClient {

    private LightningInputClient() {
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }

        // Only override while ability key 3 is held by a speedster who isn't
        // crouching; otherwise normal attacks/use keep working.
        if (player.m_6144_() || !isAbilityThreeDown() || !PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return;
        }

        // Pick-block and other interactions match neither branch and pass through unchanged.
        if (event.isAttack()) {
            // Attack click: lightning action 0.
            event.setCanceled(true);
            // Cancelling stops the normal attack or use, and no arm swing is shown, so sending the
            // packet is the only effect.
            event.setSwingHand(false);
            NexusNetwork.CHANNEL.sendToServer(new LightningActionPacket(0));
        } else if (event.isUseItem()) {
            // Use click: lightning action 1.
            event.setCanceled(true);
            event.setSwingHand(false);
            NexusNetwork.CHANNEL.sendToServer(new LightningActionPacket(1));
        }
    }

    private static boolean isAbilityThreeDown() {
        // A missing or short key array, or a null entry, counts as not held. Index 2 is the third
        // key.
        if (PalladiumKeyMappings.ABILITY_KEYS == null || PalladiumKeyMappings.ABILITY_KEYS.length < 3) {
            return false;
        }
        KeyMapping key = PalladiumKeyMappings.ABILITY_KEYS[2];
        return key != null && key.m_90857_();
    }
}
