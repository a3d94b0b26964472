// Stand-in for Forge's Dist (not the real enum): the stand-in game is always the CLIENT distribution.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
