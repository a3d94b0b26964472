// Stand-in for Minecraft's ServerChunkCache (not the real class): chunk tickets are only recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public final List<String> tickets = new ArrayList<>();

    /** addRegionTicket */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.add(type + " " + pos + " r" + radius + " " + value);
    }

    /** removeRegionTicket */
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.remove(type + " " + pos + " r" + radius + " " + value);
    }
}
