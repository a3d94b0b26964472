/*
 * Registers the mod's single lightning sword item with a Forge deferred item register under the
 * mod id "torvero_nexus".
 */
package com.torvero.nexus.lightning;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class LightningItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "torvero_nexus");

    /**
     * The supplier builds the LightningSwordItem only when the deferred register fires, with epic
     * rarity among its properties.
     */
    public static final RegistryObject<Item> SWORD = ITEMS.register("lightning_sword",
            () -> new LightningSwordItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()));

    private LightningItems() {}
}
