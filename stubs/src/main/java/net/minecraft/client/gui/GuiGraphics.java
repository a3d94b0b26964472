// Stand-in for Minecraft's GuiGraphics (not the real class): records the text, textures and items drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector4f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** What was drawn, one line per text, texture or item, in screen coordinates. */
    public final List<String> drawn = new ArrayList<>();
    public int fills;
    /** How many fills each ARGB colour had. */
    public final java.util.Map<Integer, Integer> fillColours = new java.util.TreeMap<>();

    /** pose */
    public PoseStack m_280168_() { return pose; }

    private String at(float x, float y) {
        Vector4f v = pose.m_85850_().m_252922_().transform(new Vector4f(x, y, 0, 1));
        return " @" + Math.round(v.x) + "," + Math.round(v.y);
    }

    /** fill(x1, y1, x2, y2, argb) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills++;
        fillColours.merge(color, 1, Integer::sum);
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        // A texture registered over another location (as resource packs and overrides do) shows its source.
        var held = net.minecraft.client.Minecraft.m_91087_().m_91097_().peek(texture);
        String from = held instanceof SimpleTexture t && !t.location().equals(texture) ? " from " + t.location() : "";
        drawn.add("texture " + texture + from + at(x, y) + " " + w + "x" + h);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {
        m_280163_(texture, x, y, u, v, w, h, 256, 256);
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) drawn.add("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + at(x, y));
    }

    private int text(String text, int x, int y) {
        if (!text.isEmpty()) drawn.add("text \"" + text + "\"" + at(x, y));
        return x + text.length() * Font.CHAR_W;
    }

    /** drawString(font, String, x, y, color, shadow) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return text(text, x, y);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return text(text, x, y);
    }

    /** drawString(font, FormattedCharSequence, x, y, color, shadow) */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return text(text.getString(), x, y);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(text.getString(), x, y);
    }

    /** drawCenteredString(font, String, x, y, color) */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        text(text, x - font.m_92895_(text) / 2, y);
    }

    /** drawCenteredString(font, Component, x, y, color) */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }
}
