// Stand-in for Minecraft's DamageTypeTags (not the real class): damage type tags with their members.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268738_ = tag("bypasses_invulnerability", "fell_out_of_world", "generic_kill");
    TagKey<DamageType> f_268630_ = tag("bypasses_resistance", "fell_out_of_world", "generic_kill");
    TagKey<DamageType> BYPASSES_ARMOR = tag("bypasses_armor", "on_fire", "in_wall", "fall", "magic", "wither",
            "sonic_boom", "fell_out_of_world", "generic_kill", "starve", "drown");
    TagKey<DamageType> BYPASSES_EFFECTS = tag("bypasses_effects", "starve");
    TagKey<DamageType> IS_FALL = tag("is_fall", "fall");
    TagKey<DamageType> IS_FIRE = tag("is_fire", "in_fire", "on_fire", "lightning_bolt", "lava");

    /**
     * Members are fixed here and looked up by tag path alone, unlike Minecraft, where tag contents
     * come from data pack tag files at load.
     */
    private static TagKey<DamageType> tag(String name, String... members) {
        TagKey<DamageType> key = TagKey.create(Registries.f_268580_, new ResourceLocation("minecraft", name));
        Members.MAP.put(name, Set.of(members));
        return key;
    }

    /** Whether the damage type (by its path) is in the tag. */
    static boolean contains(TagKey<DamageType> tag, DamageType type) {
        Set<String> members = Members.MAP.get(tag.location().m_135815_());
        return members != null && members.contains(type.path());
    }

    final class Members {
        private static final Map<String, Set<String>> MAP = new HashMap<>();
        private Members() {}
    }
}
