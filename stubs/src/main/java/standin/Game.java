// Stand-in host (not part of the game): boots the integrated game with one player, loads the mod,
// and runs game ticks with the plain sync between the server and the client.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Game {
    public final MinecraftServer server;
    public final Minecraft mc;
    public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    /** The server side of the one player (a new object after respawn). */
    public ServerPlayer player;

    public Game(String name) {
        ModLoader.loadMod(findModClass());
        net.minecraft.util.RandomSource.SEEDS.set(0);
        server = new MinecraftServer();
        for (PreparableReloadListener l : ModLoader.fireAddReloadListeners()) l.reload(server.getResourceManager());
        ModLoader.fireRegisterCommands(server.m_129892_().getDispatcher());
        ModLoader.fireRegisterClientCommands(clientCommands);
        mc = Minecraft.m_91087_();
        ResourceManager assets = ResourceManager.classpath("assets");
        mc.m_91097_().reload(assets);
        for (PreparableReloadListener l : ModLoader.CLIENT_RELOAD_LISTENERS) l.reload(assets);

        ServerLevel overworld = server.m_129783_();
        player = new ServerPlayer(server, overworld, name, UUID.nameUUIDFromBytes(name.getBytes()));
        player.m_7678_(0.5, overworld.getGroundTop(), 0.5, 0, 0);
        server.m_6846_().login(player);
        ClientLevel level = clientLevel(overworld);
        mc.setLevel(level);
        mc.setPlayer(newLocalPlayer(level));
        SimpleChannel.flushAll();
        sync();
    }

    /** The @Mod class of the mod on the classpath (not a stand-in): FML finds it the same way. */
    static Class<?> findModClass() {
        try {
            Path root = Paths.get(Game.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    if (!new String(Files.readAllBytes(p), "ISO-8859-1").contains("Lnet/minecraftforge/fml/common/Mod;")) continue;
                    String cls = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                    Class<?> c = Class.forName(cls, false, Game.class.getClassLoader());
                    if (c.isAnnotationPresent(net.minecraftforge.fml.common.Mod.class) && !c.getName().startsWith("net.")
                            && !c.getName().startsWith("dev.") && !c.getName().startsWith("top.")) return c;
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot find the mod", e);
        }
        throw new IllegalStateException("no @Mod class on the classpath");
    }

    private static ClientLevel clientLevel(ServerLevel from) {
        ClientLevel level = new ClientLevel(from.m_46472_(), from.dimensionType().effectsLocation());
        from.copyWorldTo(level);
        return level;
    }

    /** One game tick: the client's moves reach the server, server tick, packets, plain sync, client tick, packets. */
    public void tick() {
        syncToServer();
        server.tickServer();
        SimpleChannel.flushAll();
        sync();
        mc.tick();
        SimpleChannel.flushAll();
        if (player.isDeadOrDying() && player.m_213877_() == false) respawn();
    }

    public void ticks(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** The death screen's respawn button. */
    public void respawn() {
        player = server.m_6846_().respawn(player);
        Out.line("chat", "You died! Respawned.");
        // As in the game, the client makes a new local player too (its health comes with the synched data).
        mc.f_91073_.takeOut(mc.f_91074_);
        mc.f_91074_ = newLocalPlayer(mc.f_91073_);
        mc.f_91073_.addEntity(mc.f_91074_);
        sync();
    }

    /** The client's local player for the server player: same UUID, name and id, where it stands. */
    private LocalPlayer newLocalPlayer(ClientLevel level) {
        LocalPlayer local = new LocalPlayer(mc, level, player.m_20148_(), player.m_7755_().getString());
        local.setId(player.m_19879_());
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        return local;
    }

    /** A chat line: a client command first, else a server command run by the player (op). */
    public void chat(String line) {
        String cmd = line.startsWith("/") ? line.substring(1) : line;
        if (clientCommands.knows(cmd)) {
            LocalPlayer local = mc.f_91074_;
            Commands.run(clientCommands, new CommandSourceStack(null, null, local.m_20182_(), local, 4, local.m_7755_().getString()), cmd);
        } else {
            server.m_129892_().m_230957_(player.m_20203_(), cmd);
        }
        SimpleChannel.flushAll();
    }

    /** Logs the player out and stops the server. */
    public void stop() {
        server.m_6846_().logout(player);
        mc.disconnect();
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        SimpleChannel.flushAll();
    }

    /** The local player's moves, input flags and selected slot, as its packets bring them to the server player. */
    public void syncToServer() {
        LocalPlayer local = mc.f_91074_;
        player.m_20260_(local.m_6144_());
        player.m_6858_(local.m_20142_());
        if (!player.teleported) player.syncTo(local.m_20182_(), local.m_146908_(), local.m_146909_(), local.m_20096_());
        player.m_20256_(local.m_20184_());
        player.m_150109_().selected = local.m_150109_().selected;
    }

    /**
     * The plain sync that stands for vanilla's and Palladium's network, server to client: the
     * player's level, state and knockback reach the local player; each server entity of the player's level gets a
     * client copy (same type, id and UUID) that follows it, and goes when it goes.
     */
    public void sync() {
        LocalPlayer local = mc.f_91074_;
        ServerLevel level = player.m_284548_();
        if (mc.f_91073_.m_46472_() != level.m_46472_()) {
            mc.changeLevel(clientLevel(level));
            local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        }
        ClientLevel client = mc.f_91073_;
        level.copyWorldTo(client);
        if (player.teleported) {
            player.teleported = false;
            local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        }
        if (player.f_19864_) {
            player.f_19864_ = false;
            local.m_20256_(player.m_20184_());
        }
        player.f_19804_.copyTo(local.f_19804_);
        copyLiving(player, local);

        Set<Integer> seen = new HashSet<>();
        for (Entity e : level.allEntities()) {
            if (e == player) continue;
            seen.add(e.m_19879_());
            Entity copy = client.m_6815_(e.m_19879_());
            if (copy == null) {
                copy = e instanceof Player p ? new RemotePlayer(client, p.m_20148_(), p.m_7755_().getString())
                        : e.m_6095_().m_20615_(client);
                if (copy == null) continue;
                copy.setId(e.m_19879_());
                copy.setUUID(e.m_20148_());
                copy.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_());
                e.f_19804_.copyTo(copy.f_19804_);
                client.addEntity(copy);
            } else {
                copy.syncTo(e.m_20182_(), e.m_146908_(), e.m_146909_(), e.m_20096_());
                e.f_19804_.copyTo(copy.f_19804_);
            }
            copy.m_20256_(e.m_20184_());
            if (e instanceof LivingEntity from && copy instanceof LivingEntity to) copyLiving(from, to);
        }
        for (Entity e : client.allEntities())
            if (e != local && !seen.contains(e.m_19879_())) client.removeEntity(e.m_19879_());
    }

    private static void copyLiving(LivingEntity from, LivingEntity to) {
        to.m_5616_(from.m_6080_());
        to.f_20883_ = from.f_20883_;
        from.getAttributeInstances().forEach((a, inst) -> to.m_21051_(a).replaceFrom(inst));
        to.getActiveEffectsMap().clear();
        from.getActiveEffectsMap().forEach((k, v) -> to.getActiveEffectsMap().put(k, new net.minecraft.world.effect.MobEffectInstance(v)));
        if (from instanceof Player p && to instanceof Player q) {
            for (int i = 0; i < p.m_150109_().getContainerSize(); i++) q.m_150109_().setItem(i, p.m_150109_().getItem(i).m_41777_());
        } else {
            for (EquipmentSlot slot : EquipmentSlot.values()) to.m_8061_(slot, from.m_6844_(slot).m_41777_());
        }
    }
}
