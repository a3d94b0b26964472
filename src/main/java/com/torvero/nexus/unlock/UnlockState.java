/*
 * Holds one speedster's progress as mutable public fields and answers ownership, tier and cost
 * questions from them. has merges three sources: always-owned ids, abilities granted by speed
 * bars, and the bought set. requirementsMet and the tier methods build on has. toTag and fromTag
 * convert to and from a CompoundTag, and fromTag clamps values back into range.
 */
package com.torvero.nexus.unlock;

import com.torvero.nexus.LightningTheme;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

/**
 * The unlock progress of one speedster: XP points, speed bars, bought steps and lightning colour.
 */
public final class UnlockState {

    /** Total XP points; every POINTS_PER_LEVEL points make one level. */
    public double points = 0;
    public int bars = UnlockRules.START_BARS;

    /** Ticks of running towards the next speed bar. */
    public int progressTicks = 0;

    public final Set<String> unlocked = new HashSet<>();

    /** The bolt colour the player chose. Defaults to a light blue. */
    public int lightningColor = LightningTheme.DEFAULT;

    /**
     * Writing POINTS_PER_LEVEL as P, 2.5P points give levels 2 and levelFraction 0.5; the floor
     * keeps partial levels out.
     */
    public int levels() {
        return (int) Math.floor(points / UnlockRules.POINTS_PER_LEVEL);
    }

    /** Progress towards the next level, 0..1. */
    public double levelFraction() {
        return (points - levels() * UnlockRules.POINTS_PER_LEVEL) / UnlockRules.POINTS_PER_LEVEL;
    }

    public boolean has(String id) {
        return switch (id) {
            case "regen_1", "energy_1", "torvero" -> true;
            // These three follow bars only, so adding them to or removing them from unlocked
            // changes nothing.
            case "phasing", "arm_vortex", "wall_run" -> bars >= UnlockRules.FREE_ABILITIES_BAR;
            default -> unlocked.contains(id);
        };
    }

    /** Regeneration tier from 1 to 4. */
    public int regenerationTier() {
        // The highest tier is tested first, so owning regen_max alone already gives 4.
        return has("regen_max") ? 4 : has("regen_3") ? 3 : has("regen_2") ? 2 : 1;
    }

    /** Energy tier from 1 to 4. */
    public int energyTier() {
        return has("energy_max") ? 4 : has("energy_3") ? 3 : has("energy_2") ? 2 : 1;
    }

    public int finishedRows() {
        int rows = 0;
        rows += has("regen_max") ? 1 : 0;
        rows += has("energy_max") ? 1 : 0;
        rows += has("invisibility") ? 1 : 0;
        return rows;
    }

    public boolean requirementsMet(UnlockTree.Node node) {
        for (String need : node.requires()) {
            // two_rows is a pseudo-requirement, met when finishedRows counts at least two of its
            // three rows. A node with no requirements passes.
            if ("two_rows".equals(need)) {
                if (finishedRows() < 2) {
                    return false;
                }
            } else if (!has(need)) {
                return false;
            }
        }
        return true;
    }

    public boolean canAfford(UnlockTree.Node node) {
        // The 1.0e-9 slack lets a total that lost a little to double rounding, but should equal
        // the cost, still count as enough.
        return points + 1.0e-9 >= node.cost() * UnlockRules.POINTS_PER_LEVEL;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("Points", points);
        tag.m_128405_("Bars", bars);
        tag.m_128405_("Progress", progressTicks);
        tag.m_128405_("LightningColor", lightningColor);
        ListTag list = new ListTag();
        for (String id : unlocked) {
            list.add(StringTag.m_129297_(id));
        }
        tag.m_128365_("Unlocked", list);
        return tag;
    }

    public static UnlockState fromTag(CompoundTag tag) {
        UnlockState state = new UnlockState();
        state.points = Math.max(0, tag.m_128459_("Points"));
        // A missing Bars key gives START_BARS, and stored values are clamped to the same range
        // setBars uses.
        state.bars = tag.m_128441_("Bars")
                ? Math.max(UnlockRules.START_BARS, Math.min(UnlockRules.COMMAND_MAX_BARS, tag.m_128451_("Bars")))
                : UnlockRules.START_BARS;
        state.progressTicks = Math.max(0, tag.m_128451_("Progress"));
        // Only the low 24 bits are kept, and a colour that is not one of LightningTheme's choices
        // falls back to the default.
        int savedColor = tag.m_128441_("LightningColor") ? tag.m_128451_("LightningColor") & 0xFFFFFF : LightningTheme.DEFAULT;
        state.lightningColor = LightningTheme.isChoice(savedColor) ? savedColor : LightningTheme.DEFAULT;
        // 8 = string tag type
        ListTag list = tag.m_128437_("Unlocked", 8);
        for (int i = 0; i < list.size(); i++) {
            // Ids are taken as stored, without checking them against the tree.
            state.unlocked.add(list.m_128778_(i));
        }
        return state;
    }
}
