// Stand-in for Curios' ICurioRenderer (not the real interface): draws a worn curio.
package top.theillusivec4.curios.api.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurioRenderer {
    /**
     * Curios declares this method generic over entity and model; wildcards here.
     */
    void render(ItemStack stack, SlotContext slotContext, PoseStack poseStack, RenderLayerParent<?, ?> parent,
                MultiBufferSource buffer, int light, float limbSwing, float limbSwingAmount, float partialTicks,
                float ageInTicks, float netHeadYaw, float headPitch);
}
