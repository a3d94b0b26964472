/*
 * Registers the Time Remnant entity type through a deferred register under the torvero_nexus
 * namespace and, on the mod event bus, supplies its attribute set when attributes are created;
 * onAttributes calls TIME_REMNANT.get(), so it depends on the register having been attached and
 * its entries created first.
 */
package com.torvero.nexus.remnant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The Time Remnant entity (belonging to TorveRo Nexus) and its attributes. */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RemnantEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "torvero_nexus");

    /**
     * The builder supplier runs only at registration time, creating entities through
     * TimeRemnantEntity's constructor in the MISC category.
     */
    public static final RegistryObject<EntityType<TimeRemnantEntity>> TIME_REMNANT =
            ENTITIES.register("time_remnant", () -> EntityType.Builder.<TimeRemnantEntity>m_20704_(
                            TimeRemnantEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(10)
                    .m_20712_("time_remnant"));

    private RemnantEntities() {
    }

    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        // The attribute set comes from TimeRemnantEntity.createAttributes(), finished with
        // m_22265_ before being stored for this type.
        event.put(TIME_REMNANT.get(), TimeRemnantEntity.createAttributes().m_22265_());
    }
}
