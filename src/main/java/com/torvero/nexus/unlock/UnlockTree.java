/*
 * Defines the speedster unlock tree as a fixed default list of Node records, each holding its
 * cost, grid position (column and row) and the ids it requires, with the string ids declared as
 * constants so the requires lists can refer to them. NODES holds the active list. setNodes swaps
 * it in as a whole, and get and name look nodes up in it by id. The requires lists form a
 * dependency graph: each of the three rows of levels is a chain; the Lightning Throw hangs on the
 * TWO_ROWS marker; the weapons, Breach, Chest Burster, Flash Time and later nodes build on it.
 */
package com.torvero.nexus.unlock;

import java.util.List;

/** The unlock tree a speedster spends points on. */
public final class UnlockTree {
    /**
     * Static holder only; the private constructor keeps it from being instantiated.
     */
    private UnlockTree() {}

    /**
     * These ids must equal the id field of their node exactly, because get matches with
     * String.equals and requires lists hold these strings.
     */
    public static final String REGEN_1 = "regen_1";
    public static final String REGEN_2 = "regen_2";
    public static final String REGEN_3 = "regen_3";
    public static final String REGEN_MAX = "regen_max";
    public static final String ENERGY_1 = "energy_1";
    public static final String ENERGY_2 = "energy_2";
    public static final String ENERGY_3 = "energy_3";
    public static final String ENERGY_MAX = "energy_max";
    public static final String PHASING = "phasing";
    public static final String VIBRATING = "vibrating";
    public static final String MIRAGE = "mirage";
    public static final String INVISIBILITY = "invisibility";
    /** The first weapon; the other weapons require it. */
    public static final String THROW = "lightning_throw";

    /**
     * The Gauntlet, Time Remnant and Sword each list THROW as their only requirement, so all three
     * open once the Lightning Throw is owned.
     */
    public static final String GAUNTLET = "lightning_gauntlet";
    public static final String SWORD = "lightning_sword";
    public static final String REMNANT = "time_remnant";
    public static final String BREACH = "breach";
    /** Optional; nothing requires it. */
    public static final String NAVIGATION = "breach_navigation";
    /** Needs the Sword and Time Remnant. */
    public static final String BURSTER = "chest_burster";

    /**
     * FLASH requires BREACH and BURSTER, FLASH_SLOW requires FLASH, and INFINITE_MASS requires
     * FLASH_SLOW, making a chain that ends at the 20-point node.
     */
    public static final String FLASH = "flash_time";
    public static final String ATOMIC_RIP = "atomic_rip";
    public static final String INFINITE_MASS = "infinite_mass_punch";
    public static final String FLASH_SLOW = "flash_time_slow";
    /**
     * Neither id has a node in DEFAULT_NODES, so get returns null for them and name supplies their
     * display names itself.
     */
    public static final String ARM_VORTEX = "arm_vortex";
    public static final String WALL_RUN = "wall_run";

    /** Stands for any two finished rows; the Lightning Throw requires it. */
    public static final String TWO_ROWS = "two_rows";

    /** A node: its id, name, cost, position (column/row), icon, required nodes and description. */
    public record Node(String id, String name, int cost, int column, int row, String icon,
            List<String> requires, String summary) {}

    public static final List<Node> DEFAULT_NODES = List.of(
            // The TorveRo itself, the root node.
            new Node("torvero", "TorveRo", 0, 1, 0, "activate_speed", List.of(),
                    "Your power. Speed bars 2 to 12 unlock by running with speed on: bar 2 after 2 minutes, all 12 after 25. "
                            + "Bar 2 gives Phasing, Arm Vortex and Wall Run, bar 3 the Flurry, and bar 8 the Sonic Boom and full Phasing protection."),
            // Regeneration row.
            new Node("regen_1", "Regeneration I", 0, 0, 1, "heart", List.of(),
                    "You heal 75% slower than normal. Where you start."),
            new Node("regen_2", "Regeneration II", 1, 0, 2, "heart", List.of(REGEN_1),
                    "You heal 50% slower than normal."),
            new Node("regen_3", "Regeneration III", 2, 0, 3, "heart", List.of(REGEN_2),
                    "You heal 25% slower than normal."),
            new Node("regen_max", "Regeneration Max", 4, 0, 4, "heart", List.of(REGEN_3),
                    "You heal at full speed: a heart every half second. Finishes the row."),
            // Energy row.
            new Node("energy_1", "Energy Bar I", 0, 1, 1, "lightning_strike", List.of(),
                    "The energy bar charges 75% slower and drains 75% faster. Where you start."),
            new Node("energy_2", "Energy Bar II", 1, 1, 2, "lightning_strike", List.of(ENERGY_1),
                    "Charges 50% slower and drains 50% faster."),
            new Node("energy_3", "Energy Bar III", 2, 1, 3, "lightning_strike", List.of(ENERGY_2),
                    "Charges 25% slower and drains 25% faster."),
            new Node("energy_max", "Energy Bar Max", 4, 1, 4, "lightning_strike", List.of(ENERGY_3),
                    "Charges and drains at the normal speed. Finishes the row."),
            // Ability row.
            new Node("phasing", "Phasing", 0, 2, 1, "option_0", List.of(),
                    "Hold the key to walk through blocks. Comes with speed bar 2. "
                            + "From bar 8 you also take and deal no damage while phasing."),
            new Node("vibrating", "Vibrating", 1, 2, 2, "option_1", List.of(PHASING),
                    "Vibrate your body. Clears poison, slowness and nausea while it lasts."),
            new Node("mirage", "Speed Mirage", 2, 2, 3, "option_3", List.of(VIBRATING),
                    "Leave a copy of yourself that runs from danger and makes mobs forget you. Costs half the energy bar."),
            new Node("invisibility", "Invisibility", 4, 2, 4, "option_2", List.of(MIRAGE),
                    "Turn invisible while you hold the key; nearby mobs forget you. Finishes the row."),
            // Weapons; the Lightning Throw needs any two finished rows.
            new Node("lightning_throw", "Lightning Throw", 6, 1, 5, "lightning_throw_sword", List.of(TWO_ROWS),
                    "Hold the key and left click to throw a lightning bolt: 25 hearts when the bar is above "
                            + "half, 15 hearts below. Ignores armor. Needs any two finished rows."),
            new Node("lightning_gauntlet", "Lightning Gauntlet", 4, 0, 6, "lightning_gauntlet", List.of(THROW),
                    "Hold the key and crouch to fire lightning from both hands: 5 hearts a second, ignores armor, "
                            + "with slowness and nausea. Drains energy."),
            new Node("time_remnant", "Time Remnant", 4, 1, 6, "time_remnant", List.of(THROW),
                    "Make a lasting copy of yourself (80% of the energy bar). It hits 1.5 times as hard as you do, "
                            + "with the weapon you hold. Crouch and press to swap places with one (half a bar)."),
            new Node("lightning_sword", "Lightning Sword", 6, 2, 6, "lightning_throw_sword", List.of(THROW),
                    "Hold the key and right click for a sword: 9 hearts (6 plus 50%), 4 hits a second, sets fire and withers."),
            // The Breach and its navigation.
            new Node("breach", "TorveRo Breach", 4, 0, 7, "breach_open",
                    List.of(GAUNTLET, REMNANT),
                    "Open a portal anything can walk through, to the Speed Force or a saved place. "
                            + "Takes a full energy bar. Needs the Gauntlet and Time Remnant."),
            new Node("breach_navigation", "Breach Navigation", 6, 0, 8, "breach_menu", List.of("torvero"),
                    "Lets you save waypoints and type coordinates and a dimension in the Breach menu. "
                            + "Without it the Breach only opens to the Speed Force. Not connected to anything."),
            // The Chest Burster needs the Sword and Time Remnant.
            new Node("chest_burster", "Chest Burster", 8, 2, 7, "option_0", List.of(SWORD, REMNANT),
                    "While phasing, hold right click on an entity to phase it, then punch it for 100 damage (50 hearts). "
                            + "Takes the whole bar. 20 second cooldown. Needs the Sword and Time Remnant."),
            // Flash Time needs the Breach and the Chest Burster.
            new Node("flash_time", "Flash Time", 6, 1, 8, "flash_time_pause",
                    List.of(BREACH, BURSTER),
                    "Slow time for everybody except you and other speedsters (5 ticks a second instead of 20). "
                            + "Needs the Breach and the Chest Burster."),
            new Node("flash_time_slow", "Flash Time (2.5 tickrate)", 10, 1, 9, "flash_time_resume",
                    List.of(FLASH),
                    "Flash Time slows everybody down even more: 2.5 ticks a second instead of 5."),
            new Node("atomic_rip", "Atomic Rip", 10, 2, 8, "item:minecraft:tnt", List.of(BURSTER),
                    "The Chest Burster punch becomes the Atomic Rip: 300 damage (150 hearts) instead of 100, "
                            + "still the whole energy bar. Ignores armor, effects and enchantments."),
            // Follows Flash Time (2.5 tickrate).
            new Node("infinite_mass_punch", "Infinite Mass Punch", 20, 1, 10,
                    "item:minecraft:netherite_ingot", List.of(FLASH_SLOW),
                    "At 12 speed bars with a full energy bar, vibrating (not phasing) and sprinting, punch something: "
                            + "500 damage (250 hearts) and a shockwave twice as big as the Sonic Punch's. "
                            + "Ignores everything. Takes the whole bar. 1 minute cooldown."));

    /** The nodes in use; replaceable through setNodes. */
    public static volatile List<Node> NODES = DEFAULT_NODES;

    /**
     * Replaces the whole active list in one volatile write, so readers see either the old list or
     * the new one, never a mix.
     */
    public static void setNodes(List<Node> nodes) {
        // Null or empty input falls back to the defaults. Otherwise List.copyOf takes an
        // unmodifiable snapshot, so later edits to the caller's list don't reach NODES; it throws
        // NullPointerException if an element is null.
        NODES = nodes == null || nodes.isEmpty() ? DEFAULT_NODES : List.copyOf(nodes);
    }

    /**
     * Linear scan over NODES, so lookup cost grows with the list length.
     */
    public static Node get(String id) {
        // The for-each reads NODES once to get its iterator, so a setNodes during the scan doesn't
        // switch lists partway.
        for (Node node : NODES) {
            if (node.id().equals(id)) {
                // With duplicate ids the first node in list order wins.
                return node;
            }
        }
        // Unknown ids, and a null id when every node id is non-null, end here with null.
        return null;
    }

    /**
     * Returns a display name for any id: the node's name if found, else a built-in name, else the
     * id unchanged.
     */
    public static String name(String id) {
        // A node whose id is null in a list from setNodes would make this lookup throw at
        // node.id().equals.
        Node node = get(id);
        if (node != null) {
            // For example, name("regen_2") returns "Regeneration II" here.
            return node.name();
        }
        // Arm Vortex and Wall Run have no node, so they get their names here.
        return ARM_VORTEX.equals(id) ? "Arm Vortex" : WALL_RUN.equals(id) ? "Wall Run" : id;
    }
}
