package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.server.level.ServerPlayer;
import net.threetag.palladium.power.energybar.EnergyBar;
import net.threetag.palladium.power.energybar.EnergyBarReference;

/**
 * Ability costs paid from the speedster power's {@code speed_force} energy
 * bar. Fractions of the bar are converted to units assuming a 2000-unit bar.
 */
public final class EnergyUse {

    /** The {@code speed_force} energy bar of the speedster power. */
    private static final EnergyBarReference ENERGY =
            new EnergyBarReference(TorveRoNexus.SPEEDSTER_POWER, "speed_force");

    private EnergyUse() {}

    /** Units for roughly the given fraction of a 2000-unit bar. */
    public static int units(double fractionOfBar) {
        // units(0.05) = 100. The true bar size is ignored, and a negative fraction gives negative
        // units.
        return (int) Math.round(SpeedManager.ENERGY_MAX * fractionOfBar);
    }

    public static boolean has(ServerPlayer player, int units) {
        EnergyBar energy = ENERGY.getEntry(player);
        return energy != null && energy.get() >= units;
    }

    /** Spends from the meter; false without touching it if thin. */
    public static boolean spend(ServerPlayer player, int units) {
        EnergyBar energy = ENERGY.getEntry(player);
        // No partial spend: an exact balance passes, and a missing bar fails just like a thin one.
        if (energy == null || energy.get() < units) {
            return false;
        }
        // Runs only after the check above, so for non-negative units this never takes the meter
        // below zero.
        energy.add(-units);
        return true;
    }

    /** What the meter holds right now; 0 if there is no bar. */
    public static int current(ServerPlayer player) {
        EnergyBar energy = ENERGY.getEntry(player);
        return energy == null ? 0 : energy.get();
    }

    /** Gives units back. */
    public static void refund(ServerPlayer player, int units) {
        EnergyBar energy = ENERGY.getEntry(player);
        if (energy != null) {
            // Without a bar the refund is silently dropped; nothing here caps the amount added.
            energy.add(units);
        }
    }
}
