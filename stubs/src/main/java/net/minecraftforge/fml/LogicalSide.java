// Stand-in for FML's LogicalSide (not the real enum): which side of the one-process game an event belongs to.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }
}
