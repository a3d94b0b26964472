package com.torvero.nexus.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Swaps some of Palladium's GUI texture sheets for the Nexus mod's own images.
 * <p>
 * Only the pixels differ; everything else stays Palladium's. On every client
 * resource reload each Palladium texture location is re-registered with a
 * texture that loads the replacement image.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PalladiumTextureOverrides {

    /** Palladium texture -> the Nexus replacement. */
    private static final Map<ResourceLocation, ResourceLocation> OVERRIDES = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps the installs in the order listed.
        OVERRIDES.put(pal("textures/gui/ability_bar.png"),            ours("textures/gui/palladium_ability_bar.png"));
        OVERRIDES.put(pal("textures/gui/powers/window.png"),          ours("textures/gui/palladium_power_window.png"));
        OVERRIDES.put(pal("textures/gui/powers/tabs.png"),            ours("textures/gui/palladium_power_tabs.png"));
        OVERRIDES.put(pal("textures/gui/powers/widgets.png"),         ours("textures/gui/palladium_power_widgets.png"));
        OVERRIDES.put(pal("textures/gui/widgets.png"),                ours("textures/gui/palladium_widgets.png"));
    }

    /** A location in Palladium's namespace. */
    private static ResourceLocation pal(String path) {
        return new ResourceLocation("palladium", path);
    }

    private static ResourceLocation ours(String path) {
        return new ResourceLocation("torvero_nexus", path);
    }

    private PalladiumTextureOverrides() {
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // Reinstalls the overrides after every client resource reload, because a reload can leave
        // other textures at these locations.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> install());
    }

    private static void install() {
        TextureManager textures = Minecraft.m_91087_().m_91097_();
        // Registering under Palladium's location replaces the texture held there, so Palladium's
        // own draws show our image.
        OVERRIDES.forEach((palladium, ours) -> textures.m_118495_(palladium, new Redirect(palladium, ours)));
    }

    /** A texture registered under the Palladium location that loads the replacement image. */
    private static final class Redirect extends SimpleTexture {
        /**
         * Kept so the reset hook can register a fresh copy under the same location.
         */
        private final ResourceLocation registeredAs;
        private final ResourceLocation source;

        Redirect(ResourceLocation registeredAs, ResourceLocation source) {
            // SimpleTexture loads its pixels from the replacement location, not from the
            // registered one.
            super(source);
            this.registeredAs = registeredAs;
            this.source = source;
        }

        /**
         * super is not called. A new instance takes the slot instead of this one reloading, and it
         * keeps both locations.
         */
        @Override
        public void m_6479_(TextureManager textureManager, ResourceManager resourceManager,
                            ResourceLocation location, Executor executor) {
            // Register a fresh redirect so the override survives the reset.
            textureManager.m_118495_(registeredAs, new Redirect(registeredAs, source));
        }
    }
}
