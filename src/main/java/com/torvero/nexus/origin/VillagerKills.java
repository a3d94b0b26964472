/*
 * Keeps a per-player villager kill count in the player's persistent data. onDeath raises it when a
 * ServerPlayer is credited with killing a Villager, get reads it, and onClone copies a positive
 * count onto the new player entity.
 */
package com.torvero.nexus.origin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Counts villager kills by each player in {@link ServerPlayer#getPersistentData()}; the count is
 * copied over to the new player entity on clone.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class VillagerKills {

    private static final String KEY = "torvero_nexus_villager_kills";

    private VillagerKills() {}

    public static int get(ServerPlayer player) {
        return player.getPersistentData().m_128451_(KEY);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Deaths are skipped when the level's f_46443_ flag is set, so only the other side counts.
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }

        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }

        if (!(event.getEntity() instanceof Villager)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // Read-modify-write on the key shared with get and onClone; a stored 4 becomes 5.
        data.m_128405_(KEY, data.m_128451_(KEY) + 1);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        int kills = event.getOriginal().getPersistentData().m_128451_(KEY);

        // A zero count is not copied, so the new entity's data stays unchanged.
        if (kills > 0) {
            event.getEntity().getPersistentData().m_128405_(KEY, kills);
        }
    }
}
