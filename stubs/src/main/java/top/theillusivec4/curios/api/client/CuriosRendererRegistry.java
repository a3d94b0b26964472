// Stand-in for Curios' CuriosRendererRegistry (not the real class): curio renderers by item, run by the player renderer.
package top.theillusivec4.curios.api.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

public final class CuriosRendererRegistry {
    private static final Map<Item, Supplier<ICurioRenderer>> RENDERERS = new HashMap<>();

    private CuriosRendererRegistry() {
    }

    public static void register(Item item, Supplier<ICurioRenderer> renderer) {
        RENDERERS.put(item, renderer);
    }

    public static Optional<ICurioRenderer> getRenderer(Item item) {
        Supplier<ICurioRenderer> s = RENDERERS.get(item);
        return s == null ? Optional.empty() : Optional.ofNullable(s.get());
    }

    /** The curio layer: each worn curio with a renderer is drawn (the player renderer calls this). */
    public static void renderCurios(LivingEntity entity, PoseStack poseStack, RenderLayerParent<?, ?> parent,
                                    MultiBufferSource buffer, int light, float partialTicks) {
        CuriosApi.getCuriosInventory(entity).ifPresent(inv -> inv.getSlotRanges().forEach((id, range) -> {
            for (int i = 0; i < range[1]; i++) {
                ItemStack stack = inv.getEquippedCurios().getStackInSlot(range[0] + i);
                if (stack.m_41619_()) continue;
                SlotContext context = new SlotContext(id, entity, i, false, true);
                // The stub passes 0 for limbSwing, limbSwingAmount, netHeadYaw and headPitch and
                // marks every slot visible and not cosmetic, whereas Curios' own render layer
                // passes the model's real values.
                getRenderer(stack.m_41720_()).ifPresent(r -> r.render(stack, context, poseStack, parent, buffer, light,
                        0, 0, partialTicks, entity.f_19797_ + partialTicks, 0, 0));
            }
        }));
    }
}
