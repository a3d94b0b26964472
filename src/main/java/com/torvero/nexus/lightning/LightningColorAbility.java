/*
 * Keeps a player's lightning color as six integer properties on the lightning-color ability
 * instance: three 0–255 components for the glow color and three for a core color derived from it
 * by LightningTheme.core. registerUniqueProperties seeds these from LightningTheme.DEFAULT, and
 * the static apply method overwrites them server-side from a packed RGB value. tick does nothing,
 * so apply is the only path that changes the color after registration.
 */
package com.torvero.nexus.lightning;

import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.TorveRoNexus;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladium.util.property.SyncType;

/**
 * Holds the active lightning color as unique properties so the client renderers can read it
 * (synced via {@link SyncType#EVERYONE}, not persisted). The packed RGB of the glow and of the
 * core color is split into one int property per component.
 */
public class LightningColorAbility extends Ability {

    public static final String KEY = "lightning_color";

    public static final PalladiumProperty<Integer> RED = new IntegerProperty("red").sync(SyncType.EVERYONE).disablePersistence();
    public static final PalladiumProperty<Integer> GREEN = new IntegerProperty("green").sync(SyncType.EVERYONE).disablePersistence();
    public static final PalladiumProperty<Integer> BLUE = new IntegerProperty("blue").sync(SyncType.EVERYONE).disablePersistence();
    public static final PalladiumProperty<Integer> CORE_RED = new IntegerProperty("core_red").sync(SyncType.EVERYONE).disablePersistence();
    public static final PalladiumProperty<Integer> CORE_GREEN = new IntegerProperty("core_green").sync(SyncType.EVERYONE).disablePersistence();
    public static final PalladiumProperty<Integer> CORE_BLUE = new IntegerProperty("core_blue").sync(SyncType.EVERYONE).disablePersistence();

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        super.registerUniqueProperties(manager);
        int glow = LightningTheme.DEFAULT;
        int core = LightningTheme.core(glow);
        // Each component is taken by shifting and masking one byte; for example, a glow of
        // 0x3A7FFF gives red 0x3A, green 0x7F and blue 0xFF.
        manager.register(RED, (glow >> 16) & 0xFF);
        manager.register(GREEN, (glow >> 8) & 0xFF);
        manager.register(BLUE, glow & 0xFF);
        manager.register(CORE_RED, (core >> 16) & 0xFF);
        manager.register(CORE_GREEN, (core >> 8) & 0xFF);
        manager.register(CORE_BLUE, core & 0xFF);
    }

    @Override
    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        // Color is only changed through apply() — nothing to do per-tick.
    }

    /** Applies a color (opaque RGB 0xRRGGBB, 0–255 components) server-side. */
    public static void apply(ServerPlayer player, int rgb) {
        // Returns silently if the player lacks the speedster power or that power has no ability
        // under KEY, so the caller gets no sign that nothing changed.
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) return;
        AbilityInstance instance = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, KEY);
        if (instance == null) return;
        // Masking drops any top byte, so 0xFF123456 is treated as 0x123456; the core is derived
        // from the masked value, which keeps the two colors consistent.
        int glow = rgb & 0xFFFFFF;
        int core = LightningTheme.core(glow);
        set(instance, RED, (glow >> 16) & 0xFF);
        set(instance, GREEN, (glow >> 8) & 0xFF);
        set(instance, BLUE, glow & 0xFF);
        set(instance, CORE_RED, (core >> 16) & 0xFF);
        set(instance, CORE_GREEN, (core >> 8) & 0xFF);
        set(instance, CORE_BLUE, core & 0xFF);
    }

    /**
     * Only writes a component whose stored value differs from the new one, so applying the same
     * color again leaves every property untouched.
     */
    private static void set(AbilityInstance instance, PalladiumProperty<Integer> property, int value) {
        if (instance.getProperty(property) != value) {
            instance.setUniqueProperty(property, value);
        }
    }
}
