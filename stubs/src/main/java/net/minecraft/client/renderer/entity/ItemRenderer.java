// Stand-in for Minecraft's ItemRenderer (not the real class): one box per item, in a buffer named by the item and its model properties.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Locale;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    /** The item's model name: its id plus each registered property value, e.g. "x:sword lightning_color=0.50". */
    public String modelName(ItemStack stack, Level level, LivingEntity holder, int seed) {
        StringBuilder sb = new StringBuilder(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        ItemProperties.of(stack.m_41720_()).forEach((name, fn) -> sb.append(' ').append(name.m_135815_())
                .append(String.format(Locale.ROOT, "=%.2f",
                        fn.call(stack, level instanceof ClientLevel c ? c : null, holder, seed))));
        return sb.toString();
    }

    /** renderStatic(stack, context, light, overlay, pose, buffers, level, seed) */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        VertexConsumer out = buffers.m_6299_(RenderType.create("item[" + modelName(stack, level, null, seed) + "]"));
        for (int i = 0; i < 24; i++) out.m_252986_(pose.m_85850_().m_252922_(), 0, 0, 0).m_5752_();
    }
}
