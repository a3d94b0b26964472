/*
 * Builds the Goals journal tab from the client's unlock state: a progress summary, fixed speed-bar
 * milestones, then one checklist entry per skill.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.unlock.UnlockState;
import com.torvero.nexus.unlock.UnlockTree;

import java.util.List;

import net.minecraft.client.gui.Font;

/**
 * The "Goals" journal tab: a checklist of progress milestones — speed bars, bought skills
 * and finished rows.
 */
final class MilestonesTab extends TextTab {

    @Override
    public String title() {
        return "Goals";
    }

    /** One checklist entry: light blue when reached, grey while still ahead. */
    private static void goal(List<TextTab.Line> out, boolean done, String text) {
        // Colours are ARGB with full alpha.
        line(out, (done ? "[x] " : "[ ] ") + text, done ? 0xFF8FDCFF : 0xFF9AA0A8);
    }

    @Override
    protected void build(List<TextTab.Line> out, Font font, int width) {
        UnlockState state = ClientUnlockState.state();

        // Nodes costing zero or less are left out of both counts and of the skill list below.
        int allSkills = 0, bought = 0;
        for (UnlockTree.Node node : UnlockTree.NODES) {
            if (node.cost() > 0) {   // only nodes that cost points
                allSkills++;
                if (state.has(node.id())) {
                    bought++;
                }
            }
        }

        heading(out, "Overview");
        line(out, "Skills bought: " + bought + " / " + allSkills);
        // The row total 3 and bar total 12 are fixed here, not read from the tree.
        line(out, "Rows finished: " + state.finishedRows() + " / 3");
        line(out, "Speed bars: " + state.bars + " / 12");

        heading(out, "Speed bars");
        // A milestone counts as reached once bars meet or pass it, so 5 bars ticks bars 2, 3 and
        // 4.
        goal(out, state.bars >= 2, "Bar 2: Phasing, Arm Vortex, Wall Run");
        goal(out, state.bars >= 3, "Bar 3: speed punches and the running sound");
        goal(out, state.bars >= 4, "Bar 4: catch arrows, 22% less damage");
        goal(out, state.bars >= 8, "Bar 8: Sonic Punch, sprint reach, full phasing");
        goal(out, state.bars >= 12, "Bar 12: every bar unlocked");

        heading(out, "Skills");
        for (UnlockTree.Node node : UnlockTree.NODES) {
            if (node.cost() > 0) {
                goal(out, state.has(node.id()), node.name());
            }
        }
    }
}
