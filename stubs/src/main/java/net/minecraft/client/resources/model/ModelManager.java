// Stand-in for Minecraft's ModelManager (not the real class): nothing is baked; it is only handed around.
package net.minecraft.client.resources.model;

public class ModelManager {
}
