/*
 * On each client tick, at the END phase, starts a VibratingLoopSound for every player in the
 * client level whose vibration effect is on and who has no live loop in LOOPS. Loops end
 * themselves when the effect stops, and the removeIf pass at the end drops finished entries, so a
 * later effect starts a new loop.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.speed.PhaseState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the "vibrating" hum client-side (see {@link VibratingLoopSound}).
 *
 * The loop is managed per player, for every player in the client level whose
 * vibration effect is active; stopped loops are forgotten and restarted when
 * needed.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class VibratingSoundClient {
    /**
     * Keyed by player UUID, holding at most one loop per player. Emptied whenever there is no
     * client level.
     */
    private static final Map<UUID, VibratingLoopSound> LOOPS = new HashMap<>();

    private VibratingSoundClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            LOOPS.clear();
            return;
        }

        for (AbstractClientPlayer player : level.m_6907_()) {
            VibratingLoopSound current = LOOPS.get(player.m_20148_());
            if (!PhaseState.isVibrationEffect(player)) {
                continue;
            }
            // A finished entry is replaced with a new instance instead of being reused, since the
            // old one has already ended.
            if (current == null || current.m_7801_()) {
                VibratingLoopSound sound = new VibratingLoopSound(player);
                LOOPS.put(player.m_20148_(), sound);
                mc.m_91106_().m_120367_(sound);
            }
        }

        LOOPS.values().removeIf(AbstractTickableSoundInstance::m_7801_);
    }
}
