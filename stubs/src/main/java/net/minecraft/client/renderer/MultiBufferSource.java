// Stand-in for Minecraft's MultiBufferSource (not the real interface): a buffer per render type; the counting one tallies vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** Counts the vertices ended per render type. */
    class Counting implements MultiBufferSource {
        public final Map<RenderType, CountingConsumer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new CountingConsumer());
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            buffers.forEach((t, c) -> sb.append(sb.length() == 0 ? "" : ", ").append(t).append('=').append(c.vertices));
            return sb.toString();
        }
    }

    class CountingConsumer implements VertexConsumer {
        public int vertices;

        @Override public VertexConsumer vertex(double x, double y, double z) { return this; }
        @Override public VertexConsumer color(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer normal(float x, float y, float z) { return this; }
        @Override public void m_5752_() { vertices++; }
    }
}
