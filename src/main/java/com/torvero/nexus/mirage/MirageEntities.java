package com.torvero.nexus.mirage;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class MirageEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "torvero_nexus");

    /**
     * Entity type "mirage" in namespace torvero_nexus. Instances always come from
     * MirageFactory.create, so the concrete class depends on which mods are loaded.
     */
    public static final RegistryObject<EntityType<MirageEntity>> MIRAGE = ENTITIES.register("mirage",
            () -> EntityType.Builder.<MirageEntity>m_20704_(MirageFactory::create, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(10)
                    .m_20712_("mirage"));

    private MirageEntities() {
    }
}
