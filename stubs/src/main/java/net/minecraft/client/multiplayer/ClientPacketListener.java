// Stand-in for Minecraft's ClientPacketListener (not the real class): the client's player list.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public void addPlayer(UUID id, String name) {
        players.putIfAbsent(id, new PlayerInfo(id));
    }

    /** getPlayerInfo */
    public PlayerInfo m_104949_(UUID id) { return players.get(id); }
}
