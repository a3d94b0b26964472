// Stand-in for Minecraft's ServerPlayer (not the real class): the server's player, without a
// connection (Player prints what it is told through standin.Out).
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    private int permissionLevel = 4;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(level, name, uuid);
        this.f_8924_ = server;
    }

    /** The client's move lands between ticks, as the move packet does: fall, and 0.1 exhaustion a block sprinted on the ground. */
    @Override
    public void syncTo(net.minecraft.world.phys.Vec3 pos, float yaw, float pitch, boolean onGround) {
        double dx = pos.f_82479_ - m_20185_(), dy = pos.f_82480_ - m_20186_(), dz = pos.f_82481_ - m_20189_();
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        m_146922_(yaw);
        m_146926_(pitch);
        checkFallDamage(dy, onGround);
        if (m_20142_() && onGround) m_36324_().m_38703_(0.1F * (float) Math.sqrt(dx * dx + dz * dz));
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** getAdvancements */
    public PlayerAdvancements m_8960_() { return f_8924_.m_6846_().advancementsOf(this); }

    public int getPermissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }

    /** createCommandSourceStack: runs as this player, at their position, with their permission. */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(f_8924_, m_284548_(), m_20182_(), this, permissionLevel, m_7755_().getString());
    }

    /** Set when the server moves this player; the plain sync then moves the client player too. */
    public boolean teleported;

    /** teleportTo(x, y, z) */
    @Override
    public void m_6021_(double x, double y, double z) {
        teleported = true;
        super.m_6021_(x, y, z);
    }

    /** teleportTo(level, x, y, z, yaw, pitch): moves this player object into the other level if needed. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        teleported = true;
        Level from = m_9236_();
        if (from != level) {
            from.takeOut(this);
            setLevel(level);
            m_7678_(x, y, z, yaw, pitch);
            level.m_7967_(this);
        } else {
            m_7678_(x, y, z, yaw, pitch);
        }
    }
}
