/*
 * Builds the Stats tab text by reading the client's unlock and speed state and turning rule
 * constants into readable figures. The selected bar count drives most per-bar values, while
 * resistance and the bar total use the unlocked count. Abilities that are not unlocked are hidden
 * or shown as locked, and num and hp format every figure the same way.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.punch.PunchRules;
import com.torvero.nexus.speed.PhasingEvents;
import com.torvero.nexus.speed.SpeedManager;
import com.torvero.nexus.unlock.UnlockRules;
import com.torvero.nexus.unlock.UnlockState;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;

/**
 * What the bars do at which tier. The sheet shows the selected bars while speed is on,
 * otherwise the unlocked ones.
 */
final class StatsTab extends TextTab {

    @Override
    public String title() {
        return "Stats";
    }

    /**
     * Formats with one decimal in Locale.ROOT, which keeps the decimal point a dot so the ".0"
     * check works in any locale; 40.0 gives "40", and 1.5 stays "1.5".
     */
    private static String num(double v) {
        String s = String.format(Locale.ROOT, "%.1f", v);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Health in health points and hearts. */
    private static String hp(double health) {
        // For example, hp(10.0) gives "10 (5 hearts)", since two health points make one heart.
        return num(health) + " (" + num(health / 2.0) + " hearts)";
    }

    @Override
    protected void build(List<Line> out, Font font, int wrapWidth) {
        UnlockState s = ClientUnlockState.state();
        // Speed counts as on only when it is active and the level is positive, so an active level
        // of 0 falls back to the unlocked count.
        boolean on = ClientSpeedState.active && ClientSpeedState.level > 0;
        int bars = on ? ClientSpeedState.level : s.bars;

        heading(out, "Speed");
        wrap(out, font, on
                        ? "Showing your selected bars: " + bars
                        : "Speed is off. Showing your " + bars + " unlocked bars.",
                 0xFF9AA0A8, wrapWidth);
        line(out, "Unlocked bars: " + s.bars + " / 12");
        line(out, "Running speed: +" + num(SpeedManager.SPEED_PER_BAR * bars * 100) + "%");
        line(out, "Swim speed: +" + num(SpeedManager.SWIM_SPEED_PER_BAR * bars * 100) + "%");
        line(out, "Attack speed: +" + num(SpeedManager.ATTACK_SPEED_PER_BAR * bars * 100) + "%");
        line(out, "Mining speed: +" + num(SpeedManager.MINING_SPEED_PER_BAR * bars * 100) + "%");
        // The step height is floored at one block, even when downStepBlocks(bars) yields 0 or
        // less.
        line(out, "Step and down step: "
                + Math.max(1, SpeedManager.downStepBlocks(bars)) + " blocks");
        line(out, "Catch arrows: " + (bars >= SpeedManager.ARROW_CATCH_MIN_BARS ? "yes" : "from bar 4"));
        line(out, "Phasing protects you: " + (bars >= UnlockRules.PHASING_PROTECTION_BAR ? "yes" : "from bar 8"));
        // Resistance depends on the unlocked bars s.bars, not the selected ones, so it stays
        // listed when speed is off or a lower level is selected.
        line(out, "Resistance: " + (s.bars >= UnlockRules.RESISTANCE_BAR
                ? num(UnlockRules.RESISTANCE_REDUCTION * 100.0) + "% less damage"
                : "from 4 unlocked bars"));
        if (bars >= PunchRules.REACH_MIN_BARS) {
            double reach = PunchRules.REACH_BASE_BLOCKS
                    + PunchRules.REACH_PER_BAR_BLOCKS * (bars - PunchRules.REACH_MIN_BARS);
            line(out, "Sprint reach: +" + num(reach) + " blocks (only while sprinting)");
        } else {
            line(out, "Sprint reach: from bar 8");
        }

        heading(out, "Health and energy");
        int reg = s.regenerationTier();
        // Tiers are 1-based: the lookup expects regenerationTier() between 1 and the array length,
        // and anything else throws. A fraction of 0.25 shows as "25% of full speed (a heart every
        // 2 s)".
        double regFrac = UnlockRules.REGENERATION_SPEED[reg - 1];
        line(out, "Healing: " + num(regFrac * 100) + "% of full speed (a heart every "
                + num(0.5 / regFrac) + " s)");
        int en = s.energyTier();
        double fill = UnlockRules.ENERGY_FILL_SPEED[en - 1];
        double drain = UnlockRules.ENERGY_DRAIN_SPEED[en - 1];
        line(out, "Energy charges " + num(fill * 10) + "% a second while you run");
        line(out, "Energy drains " + num(drain * 20) + "% a second when speed is off");
        // This is a fixed figure: 16.0 * 100.0 / 60.0 is about 26.67, printed as 26.7 s.
        line(out, "Hunger: one point every " + num(16.0 * 100.0 / 60.0) + " s while running");

        heading(out, "Punches");
        if (bars >= PunchRules.FLURRY_MIN_BARS) {
            // At exactly FLURRY_MIN_BARS the multiplier is 1.0, so the base damage is shown
            // unchanged; each further bar adds FLURRY_PER_BAR of it.
            double speedPunch = PunchRules.FLURRY_DAMAGE_PER_SECOND
                    * (1.0 + PunchRules.FLURRY_PER_BAR * (bars - PunchRules.FLURRY_MIN_BARS));
            line(out, "Speed punches: " + hp(speedPunch) + " a second");
            line(out, "    " + num(10) + " hits a second, armor works");
        } else {
            line(out, "Speed punches: from bar 3");
        }
        if (bars >= PunchRules.BOOM_MIN_BARS) {
            // gen counts bars above the sonic punch threshold and is 0 at the threshold. shock
            // scales both the shockwave damage and the knockback distance by the same factor.
            int gen = bars - PunchRules.BOOM_MIN_BARS;
            double sonic = PunchRules.BOOM_PUNCH_BASE_DAMAGE + PunchRules.BOOM_PUNCH_PER_BAR * gen;
            double shock = 1.0 + PunchRules.BOOM_PER_BAR * gen;
            line(out, "Sonic punch (sprinting): " + hp(sonic));
            line(out, "    Shockwave: " + hp(PunchRules.BOOM_BASE_DAMAGE * shock) + " to the others");
            line(out, "    Knockback: " + num(PunchRules.BOOM_THROW_BLOCKS * shock) + " blocks");
            line(out, "    Radius: "
                    + num(PunchRules.BOOM_BASE_RADIUS * (1.0 + PunchRules.BOOM_RADIUS_PER_BAR * gen)) + " blocks");
            // Cooldown ticks are divided by 20 to give seconds, so 100 ticks would read "Every 5 s
            // at most".
            line(out, "    Every " + num(PunchRules.BOOM_COOLDOWN_TICKS / 20.0) + " s at most");
        } else {
            line(out, "Sonic punch: from bar 8");
        }
        if (s.has("atomic_rip")) {
            line(out, "Atomic Rip: " + hp(PhasingEvents.ATOMIC_RIP_DAMAGE) + ", the whole energy bar");
            line(out, "    ignores armor, effects and enchantments");
        } else if (s.has("chest_burster")) {
            line(out, "Chest Burster: " + hp(PhasingEvents.PUNCH_DAMAGE) + ", the whole energy bar");
        }
        if (s.has("infinite_mass_punch")) {
            line(out, "Infinite Mass Punch: " + hp(PunchRules.INFINITE_PUNCH_DAMAGE));
            if (bars >= PunchRules.INFINITE_MIN_BARS) {
                int gen = Math.max(0, bars - PunchRules.BOOM_MIN_BARS);
                double shock = PunchRules.INFINITE_WAVE_MULTIPLIER * (1.0 + PunchRules.BOOM_PER_BAR * gen);
                line(out, "    Shockwave: " + hp(PunchRules.BOOM_BASE_DAMAGE * shock) + ", "
                        + num(PunchRules.BOOM_THROW_BLOCKS * shock) + " blocks");
            } else {
                line(out, "    needs 12 bars selected");
            }
        }

        heading(out, "Lightning");
        if (s.has("lightning_throw")) {
            // The lightning figures are fixed values: 5.0 * 10.0 prints as "50 (25 hearts)" and
            // 3.0 * 10.0 as "30 (15 hearts)".
            line(out, "Strong bolt: " + hp(5.0 * 10.0) + ", " + num(50) + "% of the bar");
            line(out, "Weak bolt: " + hp(3.0 * 10.0) + ", the rest of the bar");
        } else {
            line(out, "Lightning Throw: locked", 0xFF9AA0A8);
        }
        if (s.has("lightning_gauntlet")) {
            line(out, "Gauntlet: " + hp(10.0) + " a second");
            line(out, "    drains " + num(8.5) + "% of the bar a second");
        } else {
            line(out, "Lightning Gauntlet: locked", 0xFF9AA0A8);
        }
        if (s.has("lightning_sword")) {
            line(out, "Sword: " + hp(18.0) + " a hit"
                    + " (+50% melee while held)");
            line(out, "    drains " + num(2.0) + "% of the bar a second");
        } else {
            line(out, "Lightning Sword: locked", 0xFF9AA0A8);
        }
    }
}
