// Stand-in for Minecraft's ParticleStatus (not the real enum).
package net.minecraft.client;

public enum ParticleStatus {
    ALL, DECREASED, MINIMAL
}
