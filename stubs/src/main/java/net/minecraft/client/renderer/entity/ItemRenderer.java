// Stand-in for Minecraft's ItemRenderer (not the real class): one box per item, in a buffer named by the item, its model properties and the override model they pick.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    /**
     * The item's model name: its id plus each registered property value, e.g. "x:sword lightning_color=0.50",
     * and, when its item model file has overrides, the model they pick (the last one whose predicates are all reached).
     */
    public String modelName(ItemStack stack, Level level, LivingEntity holder, int seed) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        StringBuilder sb = new StringBuilder(String.valueOf(id));
        Map<String, Float> values = new HashMap<>();
        ItemProperties.of(stack.m_41720_()).forEach((name, fn) -> {
            float v = fn.call(stack, level instanceof ClientLevel c ? c : null, holder, seed);
            values.put(name.toString(), v);
            sb.append(' ').append(name.m_135815_()).append(String.format(Locale.ROOT, "=%.2f", v));
        });
        InputStream in = id == null ? null : ItemRenderer.class.getResourceAsStream(
                "/assets/" + id.m_135827_() + "/models/item/" + id.m_135815_() + ".json");
        if (in == null) return sb.toString();
        String picked = null;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject model = JsonParser.parseReader(r).getAsJsonObject();
            if (!model.has("overrides")) return sb.toString();
            for (JsonElement o : model.getAsJsonArray("overrides")) {
                boolean all = true;
                for (var p : o.getAsJsonObject().getAsJsonObject("predicate").entrySet())
                    all &= values.getOrDefault(new ResourceLocation(p.getKey()).toString(), 0F) >= p.getValue().getAsFloat();
                if (all) picked = o.getAsJsonObject().get("model").getAsString();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sb.append(" model ").append(picked).toString();
    }

    /** renderStatic(stack, context, light, overlay, pose, buffers, level, seed) */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        VertexConsumer out = buffers.m_6299_(RenderType.named("item[" + modelName(stack, level, null, seed) + "]"));
        for (int i = 0; i < 24; i++) out.m_252986_(pose.m_85850_().m_252922_(), 0, 0, 0).m_5752_();
    }
}
