// Stand-in for Forge's SimpleChannel (not the real class): packets really encoded to bytes, queued, decoded and handled.
package net.minecraftforge.network.simple;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import standin.Out;

public class SimpleChannel {
    private record Codec<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    /** One packet put on the wire: its channel, bytes (id byte first), direction and, to the server, the sender's UUID. */
    private record Delivery(SimpleChannel channel, byte[] bytes, NetworkDirection direction, UUID sender) {}

    private static final Deque<Delivery> QUEUE = new ArrayDeque<>();

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byId = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Packet id out of range: " + index);
        if (byId.containsKey(index) || byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Packet " + index + " / " + messageType.getName() + " already registered on " + name);
        }
        Codec<M> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer);
        byId.put(index, codec);
        byType.put(messageType, codec);
    }

    /** From the client: the server handles it with the local player's ServerPlayer as sender. */
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        UUID sender = mc != null && mc.f_91074_ != null ? mc.f_91074_.m_20148_() : null;
        queue(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** From the server: delivered to the client when the target reaches the local player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        UUID local = localPlayerId();
        if (local == null) return;
        for (ServerPlayer p : target.players()) {
            if (local.equals(p.m_20148_())) {
                queue(message, NetworkDirection.PLAY_TO_CLIENT, null);
                return;
            }
        }
    }

    private static UUID localPlayerId() {
        Minecraft mc = Minecraft.m_91087_();
        return mc != null && mc.f_91074_ != null ? mc.f_91074_.m_20148_() : null;
    }

    private <M> void queue(M message, NetworkDirection direction, UUID sender) {
        @SuppressWarnings("unchecked")
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered packet " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.id());
        codec.encoder().accept(message, buf);
        // Nothing is decoded or handled until flushAll runs, unlike Forge, where the packet goes
        // out on the connection at once and its handler runs on the receiving network thread.
        QUEUE.add(new Delivery(this, buf.toByteArray(), direction, sender));
    }

    private void deliver(Delivery d) {
        FriendlyByteBuf buf = new FriendlyByteBuf(d.bytes());
        int id = buf.readByte() & 0xFF;
        Codec<?> codec = byId.get(id);
        if (codec == null) throw new IllegalStateException("Unknown packet id " + id + " on " + name);
        ServerPlayer sender = null;
        if (d.direction() == NetworkDirection.PLAY_TO_SERVER) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null && d.sender() != null) sender = server.m_6846_().m_11259_(d.sender());
        }
        handle(codec, buf, new NetworkEvent.Context(d.direction(), sender));
    }

    private static <M> void handle(Codec<M> codec, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M message = codec.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            Out.line("log", "packet " + codec.type().getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        }
        codec.handler().accept(message, () -> context);
    }

    /** Delivers every queued packet, including ones sent by the handlers meanwhile. */
    public static void flushAll() {
        Delivery d;
        while ((d = QUEUE.poll()) != null) d.channel().deliver(d);
    }

    /** The registered packet ids, ascending, with their message class. */
    public Map<Integer, Class<?>> messages() {
        Map<Integer, Class<?>> out = new TreeMap<>();
        byId.forEach((id, c) -> out.put(id, c.type()));
        return out;
    }
}
