package com.torvero.nexus.lightning;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class LightningEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "torvero_nexus");

    /**
     * Registered under the mod id "torvero_nexus", the same id LightningDamage subscribes with.
     * The name passed to the final builder call matches the registry name.
     */
    public static final RegistryObject<EntityType<LightningBoltEntity>> BOLT = ENTITIES.register(
            "lightning_bolt_projectile",
            () -> EntityType.Builder.<LightningBoltEntity>m_20704_(LightningBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.3F, 0.3F)
                    .m_20702_(16)
                    .m_20717_(1)
                    .m_20716_()
                    .m_20719_()
                    .m_20712_("lightning_bolt_projectile"));

    private LightningEntities() {}
}
