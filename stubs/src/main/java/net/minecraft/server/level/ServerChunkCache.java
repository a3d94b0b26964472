// Stand-in for Minecraft's ServerChunkCache (not the real class): the flat world is always loaded, so tickets change nothing.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    /** addRegionTicket */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int radius, T value) { }
}
