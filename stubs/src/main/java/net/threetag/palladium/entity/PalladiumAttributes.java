// Stand-in for Palladium's PalladiumAttributes (not the real class): the attributes Palladium adds to players.
package net.threetag.palladium.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.threetag.palladiumcore.registry.RegistrySupplier;

public final class PalladiumAttributes {
    /** Multiplies the player's block breaking speed (default 1). */
    public static final RegistrySupplier<Attribute> DESTROY_SPEED = RegistrySupplier.of(
            new ResourceLocation("palladium", "destroy_speed"),
            new Attribute("attribute.name.palladium.destroy_speed", 1.0, 0.0, 1024.0));

    private PalladiumAttributes() {
    }
}
