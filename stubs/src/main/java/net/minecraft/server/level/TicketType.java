// Stand-in for Minecraft's TicketType (not the real class): a named kind of chunk ticket.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class TicketType<T> {
    /** PORTAL */
    public static final TicketType<BlockPos> f_9447_ = new TicketType<>("portal", 300);
    public static final TicketType<net.minecraft.world.level.ChunkPos> FORCED = new TicketType<>("forced", 0);

    private final String name;

    public TicketType(String name, long timeout) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
