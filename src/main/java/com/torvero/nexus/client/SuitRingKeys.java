/*
 * Creates the Suit Ring key mapping and registers it on the mod event bus. SuitRingClient polls
 * SUIT_RING each client tick.
 */
package com.torvero.nexus.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Key of the Suit Ring, K by default.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class SuitRingKeys {

    /**
     * IN_GAME limits key conflicts to gameplay, and the two strings are translation keys for the
     * key name and its category in the controls screen.
     */
    public static final KeyMapping SUIT_RING = new KeyMapping(
            "key.torvero_nexus.suit_ring", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K,
            "key.categories.torvero_nexus");

    private SuitRingKeys() {
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(SUIT_RING);
    }
}
