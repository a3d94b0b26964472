package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Reads the phasing-related state from the synced properties of the
 * <b>Speed Force Option Selector</b> ability.
 */
public final class PhaseState {

    private PhaseState() {}

    /** @return the selector ability instance, or null. */
    private static AbilityInstance selector(Entity entity) {
        // Non-living entities and entities without the speedster power have no selector. So does a
        // power that has no "phase_options" instance.
        if (entity instanceof LivingEntity living
                && PowerUtil.hasPower(living, TorveRoNexus.SPEEDSTER_POWER)) {
            return AbilityUtil.getInstance(living, TorveRoNexus.SPEEDSTER_POWER,
                    "phase_options");
        }
        return null;
    }

    /** True while the player is Phasing (option 0 held). */
    public static boolean isPhasing(Entity entity) {
        AbilityInstance ability = selector(entity);
        // HELD is synced to everyone, so this check also answers on clients.
        return ability != null && ability.getProperty(OptionSelectorAbility.HELD) == SpeedOption.PHASING;
    }

    /** True while the Vibrating toggle is on. */
    public static boolean isVibratingToggled(Entity entity) {
        AbilityInstance ability = selector(entity);
        return ability != null && ability.getProperty(OptionSelectorAbility.VIBRATING) == 1;
    }

    /** True while a Speed Mirage is on screen for this player. */
    public static boolean isMirageAlive(Entity entity) {
        AbilityInstance ability = selector(entity);
        return ability != null && ability.getProperty(OptionSelectorAbility.MIRAGE_ALIVE) == 1;
    }

    /** True while a Speed Mirage is charging up (half-energy cast). */
    public static boolean isMirageCharging(Entity entity) {
        AbilityInstance ability = selector(entity);
        return ability != null && ability.getProperty(OptionSelectorAbility.MIRAGE_CHARGE) == 1;
    }

    /**
     * True while the vibration effect should show: phasing, vibrating, holding
     * invisibility that isn't ready yet, a Speed Mirage charging up, or the
     * invisibility exit playing.
     */
    public static boolean isVibrationEffect(Entity entity) {
        AbilityInstance ability = selector(entity);
        if (ability == null) { return false; }
        // Held invisibility shows vibration only until it becomes ready, that is for its first 30
        // enabled ticks. After that it stays off until INVIS_EXIT is set on release.
        int held = ability.getProperty(OptionSelectorAbility.HELD);
        return held == SpeedOption.PHASING
                || ability.getProperty(OptionSelectorAbility.VIBRATING) == 1
                || (held == SpeedOption.INVISIBILITY
                        && ability.getProperty(OptionSelectorAbility.INVIS_READY) == 0)
                || ability.getProperty(OptionSelectorAbility.MIRAGE_CHARGE) == 1
                || ability.getProperty(OptionSelectorAbility.INVIS_EXIT) == 1;
    }
}
