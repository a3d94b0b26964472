// Stand-in for Forge's PacketDistributor (not the real class): picks the players a server packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The supplier is read here, when the target is made; Forge's PacketDistributor reads it only when
 * the packet is sent.
 */
public class PacketDistributor<T> {
    private enum Kind { PLAYER, ALL, NEAR, TRACKING_ENTITY, TRACKING_ENTITY_AND_SELF, SERVER }

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(Kind.PLAYER);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(Kind.ALL);
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(Kind.NEAR);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(Kind.TRACKING_ENTITY);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(Kind.TRACKING_ENTITY_AND_SELF);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(Kind.SERVER);

    private final Kind kind;

    private PacketDistributor(Kind kind) {
        this.kind = kind;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    /** Where a packet goes: to the server, or to the chosen server players. */
    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object arg;

        PacketTarget(PacketDistributor<?> distributor, Object arg) {
            this.distributor = distributor;
            this.arg = arg;
        }

        public NetworkDirection getDirection() {
            return distributor.kind == Kind.SERVER ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT;
        }

        /** The server players this target reaches (empty for SERVER). */
        public List<ServerPlayer> players() {
            List<ServerPlayer> out = new ArrayList<>();
            Kind kind = distributor.kind;
            if (kind == Kind.PLAYER) {
                if (arg != null) out.add((ServerPlayer) arg);
                return out;
            }
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null || kind == Kind.SERVER) return out;
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                if (kind == Kind.ALL) {
                    out.add(p);
                } else if (kind == Kind.NEAR) {
                    TargetPoint tp = (TargetPoint) arg;
                    double dx = p.m_20185_() - tp.x, dy = p.m_20186_() - tp.y, dz = p.m_20189_() - tp.z;
                    if (p != tp.excluded && p.m_9236_().m_46472_().equals(tp.dim) && dx * dx + dy * dy + dz * dz < tp.r2 * tp.r2) {
                        out.add(p);
                    }
                } else {
                    // Plain tracking: every player in the entity's level tracks it.
                    Entity e = (Entity) arg;
                    boolean self = p == e;
                    // Forge sends these only to players whose chunk tracking range covers the
                    // entity, so far-off players in the same level miss it; here distance is
                    // ignored.
                    if (self ? kind == Kind.TRACKING_ENTITY_AND_SELF : p.m_9236_() == e.m_9236_()) out.add(p);
                }
            }
            return out;
        }
    }

    public static final class TargetPoint {
        public final ServerPlayer excluded;
        public final double x;
        public final double y;
        public final double z;
        /** The radius (the name follows Forge's; it is compared squared). */
        public final double r2;
        public final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this(null, x, y, z, r2, dim);
        }
    }
}
