// Stand-in for Minecraft's Enemy (not the real class): marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
