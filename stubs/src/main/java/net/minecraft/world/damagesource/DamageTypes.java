// Stand-in for Minecraft's DamageTypes (not the real class): damage type keys, and their DamageType values.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268450_ = key("lightning_bolt");
    ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("fell_out_of_world");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player");
    ResourceKey<DamageType> MOB_ATTACK = key("mob");
    ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom");
    ResourceKey<DamageType> ARROW = key("arrow");
    ResourceKey<DamageType> TRIDENT = key("trident");
    ResourceKey<DamageType> FALL = key("fall");
    ResourceKey<DamageType> ON_FIRE = key("on_fire");
    ResourceKey<DamageType> MAGIC = key("magic");
    ResourceKey<DamageType> WITHER = key("wither");

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path));
    }

    /** The DamageType for a key (one object per key path), as the damage type registry holds it. */
    static DamageType byKey(ResourceKey<DamageType> key) {
        // In this stub a value is made on first use from the key alone, while Minecraft's damage
        // types come from its data-driven damage type registry and also carry scaling and
        // exhaustion.
        return Values.BY_PATH.computeIfAbsent(key.m_135782_().toString(), p -> new DamageType(key, msgIdOf(key)));
    }

    private static String msgIdOf(ResourceKey<DamageType> key) {
        String path = key.m_135782_().m_135815_();
        return switch (path) {
            case "lightning_bolt" -> "lightningBolt";
            case "fell_out_of_world" -> "outOfWorld";
            case "generic_kill" -> "genericKill";
            case "on_fire" -> "onFire";
            case "sonic_boom" -> "sonic_boom";
            default -> path;
        };
    }

    final class Values {
        private static final Map<String, DamageType> BY_PATH = new HashMap<>();
        private Values() {}
    }
}
