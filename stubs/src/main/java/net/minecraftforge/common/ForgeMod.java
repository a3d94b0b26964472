// Stand-in for Forge's ForgeMod (not the real class): the attributes Forge adds to living entities.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", 1.0);
    public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach", 3.0);
    public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach", 4.5);

    private ForgeMod() {}

    /**
     * Registers at class load, unlike Forge, whose attributes register through a deferred
     * register.
     */
    private static RegistryObject<Attribute> attribute(String name, double defaultValue) {
        ResourceLocation id = new ResourceLocation("forge", name);
        ForgeRegistries.ATTRIBUTES.register(id, new Attribute("forge." + name, defaultValue, 0.0, 1024.0));
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}
