/*
 * Defines the cowl toggle key and registers it with Forge during the client key-mapping
 * registration event on the mod bus.
 */
package com.torvero.nexus.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.torvero.nexus.TorveRoNexus;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/** Registers the client-side key binding that toggles the cowl. */
@Mod.EventBusSubscriber(modid = TorveRoNexus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CowlKeys {

    /**
     * Language key, IN_GAME so it only conflicts with other in-game bindings, keyboard type with H
     * as default, and the mod's own controls category; players can rebind it.
     */
    public static final KeyMapping COWL_OFF = new KeyMapping(
            "key.torvero_nexus.cowl_off",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            "key.categories.torvero_nexus");

    private CowlKeys() {}

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(COWL_OFF);
    }
}
