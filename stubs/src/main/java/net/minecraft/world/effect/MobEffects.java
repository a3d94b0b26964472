// Stand-in for Minecraft's MobEffects (not the real class): the effect kinds, by id.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

public class MobEffects {
    private static final Map<String, MobEffect> BY_ID = new LinkedHashMap<>();

    public static final MobEffect f_19596_ = reg("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final MobEffect f_19597_ = reg("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final MobEffect f_19599_ = reg("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
    public static final MobEffect f_19603_ = reg("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    public static final MobEffect f_19604_ = reg("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect f_19605_ = reg("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect RESISTANCE = reg("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final MobEffect FIRE_RESISTANCE = reg("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final MobEffect f_19609_ = reg("invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6);
    public static final MobEffect f_19612_ = reg("hunger", MobEffectCategory.HARMFUL, 0x587653);
    public static final MobEffect f_19614_ = reg("poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final MobEffect f_19615_ = reg("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final MobEffect f_19620_ = reg("levitation", MobEffectCategory.HARMFUL, 0xCEFFFF);
    public static final MobEffect f_19594_ = reg("bad_omen", MobEffectCategory.NEUTRAL, 0x0B6138);
    public static final MobEffect f_19595_ = reg("hero_of_the_village", MobEffectCategory.BENEFICIAL, 0x44FF44);
    public static final MobEffect f_216964_ = reg("darkness", MobEffectCategory.HARMFUL, 0x292721);

    /**
     * Effects go into this class's own map under a plain id, and only these sixteen exist.
     * Minecraft registers every mob effect in its built-in mob effect registry under a namespaced
     * id.
     */
    private static MobEffect reg(String id, MobEffectCategory category, int color) {
        MobEffect e = new MobEffect(category, color);
        e.id = id;
        BY_ID.put(id, e);
        return e;
    }

    public static Map<String, MobEffect> all() { return BY_ID; }
}
