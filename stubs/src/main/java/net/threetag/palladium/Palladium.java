// Stand-in for Palladium's mod class (not the real class): hooks the Palladium stand-in into the game's events.
package net.threetag.palladium;

import com.google.gson.JsonObject;
import java.util.Locale;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.threetag.palladium.client.AbilityBar;
import net.threetag.palladium.client.PalladiumKeyMappings;
import net.threetag.palladium.client.model.animation.PalladiumAnimation;
import net.threetag.palladium.client.renderer.trail.TrailRendererManager;
import net.threetag.palladium.entity.TrailHandler;
import net.threetag.palladium.power.PowerManager;
import net.threetag.palladiumcore.util.ClasspathJson;

@Mod("palladium")
public class Palladium {
    public Palladium() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, Palladium::registerAddonItems);
        modBus.addListener(EventPriority.NORMAL, false, RegisterKeyMappingsEvent.class, e -> {
            for (KeyMapping key : PalladiumKeyMappings.ABILITY_KEYS) e.register(key);
            e.register(PalladiumKeyMappings.SWITCH_LIST);
        });
        modBus.addListener(EventPriority.NORMAL, false, RegisterGuiOverlaysEvent.class,
                e -> e.registerAboveAll("ability_bar", AbilityBar::render));
        modBus.addListener(EventPriority.NORMAL, false, RegisterClientReloadListenersEvent.class,
                e -> e.registerReloadListener(resources -> {
                    TrailRendererManager.INSTANCE.reload(resources);
                    PalladiumAnimation.reload();
                }));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, AddReloadListenerEvent.class,
                e -> e.addListener(PowerManager::reload));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ServerStoppingEvent.class, e -> PowerManager.clear());
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, e -> {
            if (e.phase == TickEvent.Phase.END) {
                PalladiumKeyMappings.clientTick();
                TrailHandler.tickAll();
            }
        });
    }

    /** Addon items: data/<ns>/palladium/items/<name>.json = {"type": "armor", "slot": "head|chest|legs|feet", "defense": 3}. */
    private static void registerAddonItems(RegisterEvent event) {
        if (!event.getRegistryKey().equals(new ResourceLocation("minecraft", "item"))) return;
        ClasspathJson.find("data", "palladium/items").forEach((id, json) -> {
            JsonObject o = json.getAsJsonObject();
            if (!"armor".equals(o.get("type").getAsString())) throw new IllegalArgumentException("Unknown addon item type in " + id);
            EquipmentSlot slot = EquipmentSlot.valueOf(o.get("slot").getAsString().toUpperCase(Locale.ROOT));
            int defense = o.has("defense") ? o.get("defense").getAsInt() : 0;
            event.<Item>getForgeRegistry().register(id, new ArmorItem(slot, defense, new Item.Properties()));
        });
    }
}
