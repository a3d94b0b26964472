// Stand-in for Palladium's PalladiumEntityExtension (not the real interface): what Palladium adds to every entity.
package net.threetag.palladium.entity;

public interface PalladiumEntityExtension {
    TrailHandler palladium$getTrailHandler();
}
