package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.client.anim.NexusAnimationDriver;
import com.torvero.nexus.lightning.LightningAbility;
import com.torvero.nexus.sound.NexusSounds;
import com.torvero.nexus.speed.SpeedAbility;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Drives the two looping sounds, both played as a {@link PlayerLoopSound} on every
 * player in the client level.
 *
 * Triggers:
 *  - {@link NexusSounds#RUNNING}: while the player has the speedster power, is not
 *    riding anything, is at >= 3 speed bars and is either wall running or moving
 *    horizontally.
 *  - {@link NexusSounds#LIGHTNING_GAUNTLET}: while the lightning ability's gauntlet
 *    property is 1.
 *
 * One instance per player per sound, in a per-player map.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LoopSoundsClient {

    /**
     * One instance per player UUID. An entry stays until its sound reports stopped, even if the
     * player has left the level.
     */
    private static final Map<UUID, PlayerLoopSound> RUNNING = new HashMap<>();
    private static final Map<UUID, PlayerLoopSound> GAUNTLET = new HashMap<>();
    /**
     * Compared against squared horizontal movement per tick: 0.01 blocks per tick squared is
     * 0.0001.
     */
    private static final double MOVING = 0.0001;
    private static final int MIN_BARS = 3;

    private LoopSoundsClient() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The event fires in both phases. Acting only in END gives one pass per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // With no level, every entry is dropped, so none is treated as still playing in the next
        // world.
        if (level == null) {
            RUNNING.clear();
            GAUNTLET.clear();
            return;
        }

        for (AbstractClientPlayer owner : level.m_6907_()) {
            update(RUNNING, owner, NexusSounds.RUNNING.get(), 0.7f, LoopSoundsClient::isMovingWithSpeed);
            update(GAUNTLET, owner, NexusSounds.LIGHTNING_GAUNTLET.get(), 1.2f, LoopSoundsClient::isFiringGauntlet);
        }

        // Clean up finished instances so the maps don't grow forever.
        RUNNING.values().removeIf(AbstractTickableSoundInstance::m_7801_);
        GAUNTLET.values().removeIf(AbstractTickableSoundInstance::m_7801_);
    }

    private static void update(Map<UUID, PlayerLoopSound> loops, AbstractClientPlayer player,
                               SoundEvent sound, float volume,
                               Predicate<Player> condition) {
        PlayerLoopSound current = loops.get(player.m_20148_());
        // A false condition does nothing here. The running instance was built with the same
        // predicate.
        if (condition.test(player)) {
            // One loop at a time per sound — don't chain a new instance while
            // the previous one is still running out its last tick.
            if (current == null || current.m_7801_()) {
                // The instance gets the condition and volume passed in by the caller.
                PlayerLoopSound loop = new PlayerLoopSound(sound, player, condition, volume);
                loops.put(player.m_20148_(), loop);
                Minecraft.m_91087_().m_91106_().m_120367_(loop);
            }
        }
    }

    private static boolean isMovingWithSpeed(Player player) {
        // Requires a client player because the wall-run check below takes one.
        if (!(player instanceof AbstractClientPlayer client)
                || !PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) return false;
        // Riding something — no hum.
        if (player.m_20159_()) return false;
        AbilityInstance speed = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed");
        if (speed == null || speed.getProperty(SpeedAbility.BARS) < MIN_BARS) return false;
        // Wall running returns before the movement test, so it counts with no horizontal
        // displacement.
        if (NexusAnimationDriver.isWallRunAnimationPlaying(client)) return true;
        // Only x and z count, so jumping or falling in place never starts the sound.
        double dx = player.m_20185_() - player.f_19854_;
        double dz = player.m_20189_() - player.f_19856_;
        return dx * dx + dz * dz > LoopSoundsClient.MOVING; // ~0.01 blocks/tick threshold
    }

    private static boolean isFiringGauntlet(Player player) {
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) return false;
        AbilityInstance lightning = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "lightning");
        // Only a value of exactly 1 counts as firing.
        return lightning != null && lightning.getProperty(LightningAbility.GAUNTLET) == 1;
    }
}
