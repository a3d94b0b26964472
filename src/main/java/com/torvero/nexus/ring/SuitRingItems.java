package com.torvero.nexus.ring;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Deferred registration for the Suit Ring item.
 */
public final class SuitRingItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "torvero_nexus");

    /**
     * Registered as torvero_nexus:suit_ring. CuriosCompat finds worn rings by class, not by
     * this id.
     */
    public static final RegistryObject<Item> SUIT_RING = ITEMS.register("suit_ring",
            () -> new SuitRingItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE)
                    .m_41486_()));

    private SuitRingItems() {}
}
