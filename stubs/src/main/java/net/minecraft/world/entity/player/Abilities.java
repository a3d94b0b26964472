// Stand-in for Minecraft's Abilities (not the real class): what a player may do.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    /** flying */
    public boolean f_35935_;
    public boolean mayfly;
    public boolean instabuild;
}
