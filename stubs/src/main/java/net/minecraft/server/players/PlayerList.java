// Stand-in for Minecraft's PlayerList (not the real class): who is logged in; login, logout and
// respawn fire Forge's player events. Persistent data and advancements stay with the UUID.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private final Map<UUID, CompoundTag> savedData = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    public PlayerAdvancements advancementsOf(ServerPlayer player) {
        PlayerAdvancements a = advancements.computeIfAbsent(player.m_20148_(), u -> new PlayerAdvancements(player));
        a.m_135979_(player);
        return a;
    }

    /** A player joins: persistent data saved at an earlier logout comes back, it enters its level, then PlayerLoggedInEvent. */
    public void login(ServerPlayer player) {
        CompoundTag saved = savedData.remove(player.m_20148_());
        if (saved != null) copyInto(saved, player.getPersistentData());
        players.add(player);
        if (!player.m_9236_().contains(player)) player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** PlayerLoggedOutEvent, then the player leaves its level; its persistent data is kept for the next login. */
    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savedData.put(player.m_20148_(), player.getPersistentData().m_6426_());
        player.m_9236_().takeOut(player);
        players.remove(player);
    }

    /**
     * respawn: a new ServerPlayer (same UUID and name) in the overworld at the spawn point, taking what
     * Player.restoreFromOld hands over. As Forge does,
     * the old player's persistent data "PlayerPersisted" part is handed over, then PlayerEvent.Clone(new, old)
     * lets mods copy theirs, then PlayerRespawnEvent.
     */
    public ServerPlayer m_11236_(ServerPlayer old) {
        old.m_9236_().takeOut(old);
        players.remove(old);
        ServerLevel level = server.m_129783_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.m_7755_().getString(), old.m_20148_());
        fresh.setId(old.m_19879_());
        fresh.setPermissionLevel(old.getPermissionLevel());
        fresh.restoreFromOld(old);
        CompoundTag persisted = old.getPersistentData();
        if (persisted.m_128441_("PlayerPersisted"))
            fresh.getPersistentData().m_128365_("PlayerPersisted", persisted.m_128469_("PlayerPersisted").m_6426_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old));
        fresh.m_7678_(0.5, level.getGroundTop(), 0.5, 0, 0);
        players.add(fresh);
        level.m_7967_(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    public ServerPlayer respawn(ServerPlayer old) { return m_11236_(old); }

    private static void copyInto(CompoundTag from, CompoundTag to) {
        for (String key : from.m_128431_()) to.m_128365_(key, from.m_128423_(key).m_6426_());
    }
}
