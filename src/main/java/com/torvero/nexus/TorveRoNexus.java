/*
 * Forge entry point for the torvero_nexus mod. Class initialisation creates the ability register
 * and queues its ten ability types. The constructor then binds the mod event bus to PalladiumCore,
 * registers that ability register along with the entity, item and sound registers held by other
 * classes, and adds two listeners. Network channel setup waits for the common setup event, while
 * lightning strikes are handled on the Forge game bus rather than the mod bus.
 */
package com.torvero.nexus;

import com.torvero.nexus.breach.BreachAbility;
import com.torvero.nexus.breach.BreachEntities;
import com.torvero.nexus.flash.FlashTimeAbility;
import com.torvero.nexus.lightning.LightningAbility;
import com.torvero.nexus.lightning.LightningColorAbility;
import com.torvero.nexus.lightning.LightningEntities;
import com.torvero.nexus.lightning.LightningItems;
import com.torvero.nexus.mirage.MirageEntities;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.remnant.RemnantEntities;
import com.torvero.nexus.remnant.TimeRemnantAbility;
import com.torvero.nexus.ring.SuitRingItems;
import com.torvero.nexus.sound.NexusSounds;
import com.torvero.nexus.speed.ArmVortexAbility;
import com.torvero.nexus.speed.OptionSelectorAbility;
import com.torvero.nexus.speed.RegenerationAbility;
import com.torvero.nexus.speed.SpeedAbility;
import com.torvero.nexus.speed.WallRunAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladiumcore.forge.PalladiumCoreForge;
import net.threetag.palladiumcore.registry.DeferredRegister;
import net.threetag.palladiumcore.registry.RegistrySupplier;

/**
 * Mod entry point: registers the Palladium ability types, entities, items and sounds.
 */
@Mod("torvero_nexus")
public class TorveRoNexus {

    public static final String MOD_ID = "torvero_nexus";

    /** The speedster power. */
    public static final ResourceLocation SPEEDSTER_POWER = new ResourceLocation(MOD_ID, "speedster");

    /** Torvero Nexus ability types. */
    public static final DeferredRegister<Ability> ABILITIES = DeferredRegister.create(MOD_ID, Ability.REGISTRY);

    /**
     * Each string becomes the ability type id under MOD_ID. For example "speed" becomes
     * torvero_nexus:speed, so renaming one changes the id it is known by.
     */
    public static final RegistrySupplier<Ability> SPEED = ABILITIES.register("speed", SpeedAbility::new);
    public static final RegistrySupplier<Ability> ARM_VORTEX = ABILITIES.register("arm_vortex", ArmVortexAbility::new);
    public static final RegistrySupplier<Ability> WALL_RUN = ABILITIES.register("wall_run", WallRunAbility::new);
    public static final RegistrySupplier<Ability> OPTION_SELECTOR =
            ABILITIES.register("option_selector", OptionSelectorAbility::new);
    public static final RegistrySupplier<Ability> LIGHTNING = ABILITIES.register("lightning", LightningAbility::new);
    public static final RegistrySupplier<Ability> FLASH_TIME = ABILITIES.register("flash_time", FlashTimeAbility::new);
    public static final RegistrySupplier<Ability> TIME_REMNANT = ABILITIES.register("time_remnant", TimeRemnantAbility::new);
    public static final RegistrySupplier<Ability> SPEED_FORCE_BREACH = ABILITIES.register("speed_force_breach", BreachAbility::new);
    public static final RegistrySupplier<Ability> REGENERATION = ABILITIES.register("regeneration", RegenerationAbility::new);
    public static final RegistrySupplier<Ability> LIGHTNING_COLOR = ABILITIES.register("lightning_color", LightningColorAbility::new);

    public TorveRoNexus() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // ABILITIES.register() below takes no bus argument, unlike the Forge registers after it,
        // so the mod bus is handed to PalladiumCore under MOD_ID before that call.
        PalladiumCoreForge.registerModEventBus(MOD_ID, modBus);

        ABILITIES.register();
        MirageEntities.ENTITIES.register(modBus);
        LightningItems.ITEMS.register(modBus);
        SuitRingItems.ITEMS.register(modBus);
        LightningEntities.ENTITIES.register(modBus);
        RemnantEntities.ENTITIES.register(modBus);
        BreachEntities.ENTITIES.register(modBus);
        BreachEntities.ITEMS.register(modBus);
        NexusSounds.SOUNDS.register(modBus);

        // Common setup fires after registration; this listener only queues the network
        // registration, see commonSetup.
        modBus.addListener(this::commonSetup);

        // Lightning strikes are game events, so this listener goes on MinecraftForge.EVENT_BUS
        // rather than on the mod bus used above.
        MinecraftForge.EVENT_BUS.addListener(LightningOriginHandler::onLightningStrike);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers NexusNetwork.register so it runs on the main thread after the
        // parallel setup phase, not on whatever thread dispatched this event.
        event.enqueueWork(NexusNetwork::register);
    }
}
