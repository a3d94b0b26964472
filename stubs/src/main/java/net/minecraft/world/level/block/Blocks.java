// Stand-in for Minecraft's Blocks (not the real class): the few block kinds the flat world and /setblock need.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    /**
     * BY_ID is a map kept only by this stub; the real Blocks class has no such field and registers
     * each block through the game's block registry instead.
     */
    public static final Map<ResourceLocation, Block> BY_ID = new LinkedHashMap<>();
    public static final Block AIR = reg(new Block(id("air"), false, null));
    public static final Block STONE = reg(new Block(id("stone"), true, null));
    public static final Block DIRT = reg(new Block(id("dirt"), true, null));
    public static final Block GRASS_BLOCK = reg(new Block(id("grass_block"), true, null));
    public static final Block BEDROCK = reg(new Block(id("bedrock"), true, null));
    public static final Block GLASS = reg(new Block(id("glass"), true, null));
    public static final Block OAK_PLANKS = reg(new Block(id("oak_planks"), true, null));
    public static final Block WATER = reg(new Block(id("water"), false, "minecraft:water"));
    public static final Block LAVA = reg(new Block(id("lava"), false, "minecraft:lava"));
    public static final Block FIRE = reg(new BaseFireBlock(id("fire")));

    private Blocks() {}

    private static ResourceLocation id(String path) { return new ResourceLocation("minecraft", path); }

    private static Block reg(Block b) {
        BY_ID.put(b.id(), b);
        return b;
    }
}
