/*
 * Builds the Speed tab's lines from the client's UnlockState. These give the bar count, progress
 * toward the next bar as a remaining time and a 20-cell gauge, and a table of how long each bar
 * from 2 to MAX_BARS takes with a running total. The XP level and its fraction come last. Tick
 * counts are turned into seconds by dividing by 20.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.unlock.UnlockRules;
import com.torvero.nexus.unlock.UnlockState;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;

/** Bar progress and XP level, with the time next to each bar. */
final class ProgressTab extends TextTab {
    @Override
    public String title() {
        return "Speed";
    }

    private static String time(int seconds) {
        // Formats minutes and zero-padded seconds; 125 gives 2:05.
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    private static String gauge(double fraction) {
        // Clamps to 0..1 before rounding so the repeat counts stay in range; 0.42 gives 8 filled
        // and 12 empty cells.
        int filled = (int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * 20);
        return "[" + "#".repeat(filled) + "-".repeat(20 - filled) + "]";
    }

    @Override
    protected void build(List<Line> out, Font font, int width) {
        UnlockState s = ClientUnlockState.state();
        heading(out, "Speed bars");
        line(out, "Unlocked: " + s.bars + (s.bars > UnlockRules.MAX_BARS ? " (set by a command)" : " / 12"));
        if (s.bars >= UnlockRules.MAX_BARS) {
            line(out, "All the bars you can earn by running are unlocked.", 0xFF8FDCFF);
        } else {
            int cap = UnlockRules.ticksForBar(s.bars + 1);
            // Remaining ticks are floored at 0 and divided with truncation, so progress past the
            // cap shows 0:00.
            line(out, "Next bar (" + (s.bars + 1) + ") in " + time(Math.max(0, cap - s.progressTicks) / 20));
            // A cap of 0 or less counts as a full gauge instead of dividing by zero.
            line(out, gauge(cap <= 0 ? 1.0 : (double) s.progressTicks / cap), 0xFF8FDCFF);
        }
        wrap(out, font, "Bars come from running with speed on, not from XP.", 0xFF9AA0A8, width);

        heading(out, "Time each bar takes");
        int total = 0;
        for (int bar = 2; bar <= UnlockRules.MAX_BARS; bar++) {
            // Each bar's seconds are rounded before being added, so the total is a sum of rounded
            // values.
            int need = Math.round(UnlockRules.ticksForBar(bar) / 20.0F);
            total += need;
            boolean reached = s.bars >= bar;
            // Marks reached bars [x], the next bar [>] and all later bars [ ].
            String mark = reached ? "[x] " : bar == s.bars + 1 ? "[>] " : "[ ] ";
            line(out, mark + "Bar " + bar + ": " + time(need) + "   (total " + time(total) + ")",
                    reached ? 0xFF8FDCFF : bar == s.bars + 1 ? 0xFFEFF2F5 : 0xFF9AA0A8);
        }

        heading(out, "XP");
        // Shows the fraction in tenths, so 0.35 prints 3.5. Locale.ROOT keeps the decimal point a
        // dot.
        line(out, "Level " + s.levels() + "  ("
                + String.format(Locale.ROOT, "%.1f", s.levelFraction() * 10.0) + " / 10 to the next)");
        wrap(out, font, "XP comes from kills and is spent on skills in the Skills tab.", 0xFF9AA0A8, width);
    }
}
