// Stand-in for Minecraft's BaseFireBlock (not the real class): fire, a block without collision.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public class BaseFireBlock extends Block {
    public BaseFireBlock(ResourceLocation id) {
        super(id, false, null);
    }
}
