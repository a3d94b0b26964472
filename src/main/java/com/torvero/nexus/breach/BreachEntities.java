package com.torvero.nexus.breach;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * O portal do Breach: entidade de 2×2.4 blocos, e um item usado como modelo do portal.
 */
public final class BreachEntities {

    /**
     * Both registers are attached to the mod bus in TorveRoNexus's constructor. An entry here
     * registers only through that call.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, TorveRoNexus.MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, TorveRoNexus.MOD_ID);

    /**
     * "breach_portal" is used both as the registry name and as the builder's id string, so keep
     * the two equal.
     */
    public static final RegistryObject<EntityType<PortalEntity>> PORTAL =
            ENTITIES.register("breach_portal",
                    () -> EntityType.Builder.<PortalEntity>m_20704_(PortalEntity::new, MobCategory.MISC)
                            .m_20699_(2F, 2.4F)
                            .m_20702_(10)
                            .m_20717_(20)
                            .m_20716_()
                            .m_20719_()
                            .m_20712_("breach_portal"));

    /** Item que serve de modelo do portal. */
    public static final RegistryObject<Item> PORTAL_MODEL = ITEMS.register("portal_model",
            () -> new Item(new Item.Properties()));

    private BreachEntities() {}
}
