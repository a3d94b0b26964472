// Stand-in for Minecraft's CommandSourceStack (not the real class): who runs a command, where, and with what rights.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Feedback and failures are printed to the console unless the source is silent. The
 * broadcastToAdmins flag of sendSuccess is ignored here, whereas the game also relays such
 * feedback to other operators.
 */
public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final Vec3 position;
    private final int permission;
    private final boolean silent;
    private final String name;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Entity entity,
                              int permission, String name) {
        this(server, level, entity, position, permission, false, name);
    }

    private CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, Vec3 position,
                               int permission, boolean silent, String name) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.permission = permission;
        this.silent = silent;
        this.name = name;
    }

    public ServerLevel getLevel() { return level; }
    public Entity getEntity() { return entity; }
    public Vec3 getPosition() { return position; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permission >= level;
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(server, level, entity, position, permission, true, name);
    }

    /** withLevel */
    public CommandSourceStack m_81327_(ServerLevel level) {
        return new CommandSourceStack(server, level, entity, position, permission, silent, name);
    }

    /** sendSuccess: command feedback to the player */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (!silent) standin.Out.line("feedback", message.get().getString());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        if (!silent) standin.Out.line("error", message.getString());
    }

    public List<ServerPlayer> onlinePlayers() {
        return server == null ? List.of() : server.m_6846_().m_11314_();
    }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        List<String> names = new ArrayList<>();
        for (ServerPlayer p : onlinePlayers()) names.add(p.m_7755_().getString());
        return names;
    }
}
