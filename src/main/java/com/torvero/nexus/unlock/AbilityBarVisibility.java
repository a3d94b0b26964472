/*
 * Hides or shows each speedster ability on the ability bar according to the player's unlock state.
 * RULES pairs an ability key inside SPEEDSTER_POWER with a test on UnlockState. update looks up
 * each ability instance, works out whether its test fails, and writes HIDDEN_IN_BAR only where the
 * stored value differs. UnlockData calls update on every sync and every 20 ticks.
 */
package com.torvero.nexus.unlock;

import com.torvero.nexus.TorveRoNexus;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Shows a speedster ability on the Palladium ability bar only while it is unlocked in the speed tree.
 */
public final class AbilityBarVisibility {

    /**
     * Map.of gives no fixed iteration order, which does not matter because each rule touches only
     * its own ability. Lightning shows if any one of the three lightning steps is owned.
     */
    private static final Map<String, Predicate<UnlockState>> RULES = Map.of(
            "phase_options", state -> state.has("phasing"),
            "lightning", state -> state.has("lightning_throw") || state.has("lightning_sword") || state.has("lightning_gauntlet"),
            "arm_vortex", state -> state.has("arm_vortex"),
            "wall_run", state -> state.has("wall_run"),
            "flash_time", state -> state.has("flash_time"),
            "speed_force_breach", state -> state.has("breach"),
            "time_remnant", state -> state.has("time_remnant")
    );

    private AbilityBarVisibility() {
    }

    public static void update(ServerPlayer player) {
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return;
        }
        UnlockState state = UnlockData.get(player);
        for (var rule : RULES.entrySet()) {
            AbilityInstance instance = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, rule.getKey());
            if (instance == null || !instance.getPropertyManager().isRegistered(Ability.HIDDEN_IN_BAR)) {
                continue;
            }
            boolean hidden = !rule.getValue().test(state);
            // Only write when it changes.
            if (instance.getProperty(Ability.HIDDEN_IN_BAR) != hidden) {
                instance.setUniqueProperty(Ability.HIDDEN_IN_BAR, hidden);
            }
        }
    }
}
