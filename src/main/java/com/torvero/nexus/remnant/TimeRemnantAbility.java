/*
 * Handles the Time Remnant ability key on the server. On its first tick, if the ability is enabled
 * and the player has unlocked it, the ability either swaps the player with one of their remnants
 * or spawns a new remnant. Spawning charges energy up front and refunds it if no remnant is
 * produced. Swapping first checks energy, picks a target by number through RemnantNumbering, then
 * charges and exchanges positions and rotations, with particles and sounds at both spots. Other
 * code can call hasRemnantAlive, which reads the synced ALIVE property.
 */
package com.torvero.nexus.remnant;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.speed.EnergyUse;
import com.torvero.nexus.unlock.UnlockData;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladium.util.property.SyncType;

/**
 * The Time Remnant ability.
 *
 * Pressing the ability key spawns a remnant; sneaking while pressing it swaps positions with one
 * of your remnants.
 */
public class TimeRemnantAbility extends Ability {

    /** Energy fraction spent spawning a remnant. */
    public static final double SPAWN_ENERGY_FRACTION = 0.80;
    /** Energy fraction spent swapping with a remnant. */
    public static final double SWAP_ENERGY_FRACTION = 0.50;

    /**
     * Synced to every client but never saved. hasRemnantAlive treats exactly 1 as live, so any
     * other value reads as no remnant.
     */
    public static final PalladiumProperty<Integer> ALIVE = new IntegerProperty("remnant_alive")
            .sync(SyncType.EVERYONE).disablePersistence();

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        super.registerUniqueProperties(manager);
        manager.register(Ability.HIDDEN_IN_BAR, false);
        // ALIVE defaults to 0, so a fresh instance reports no live remnant.
        manager.register(ALIVE, 0);
    }

    @Override
    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        // Only an enabled, server-side player acts; any other entity or a disabled instance does
        // nothing.
        if (enabled && entity instanceof ServerPlayer player) {
            // A locked player gets the denial and neither branch runs, so no energy is touched.
            if (!UnlockData.has(player, "time_remnant")) {
                UnlockData.deny(player, "time_remnant");
                return;
            }
            if (player.m_6144_()) {
                swap(player);
            } else {
                spawn(player);
            }
        }
    }

    /** Spawns a remnant if the player can spend the energy; refunds it if spawning fails. */
    private static void spawn(ServerPlayer player) {
        // Energy is taken before spawning; the message hardcodes 80%, matching
        // SPAWN_ENERGY_FRACTION.
        if (!EnergyUse.spend(player, EnergyUse.units(SPAWN_ENERGY_FRACTION))) {
            player.m_5661_(Component.m_237113_("A Time Remnant needs 80% of the energy bar"), true);
            return;
        }
        TimeRemnantEntity remnant = TimeRemnantEntity.spawnFor(player);
        // A null result means no remnant exists, so refunding the same units makes a failed spawn
        // cost nothing.
        if (remnant == null) {
            EnergyUse.refund(player, EnergyUse.units(SPAWN_ENERGY_FRACTION));
            return;
        }
        player.m_5661_(Component.m_237113_(
                "Time Remnant #" + remnant.getNumber() + ": " + remnant.getMode().description()), true);
    }

    /**
     * Teleport swap: the target remnant is chosen by number ({@link RemnantNumbering#nextSwapNumber}),
     * and both end up where the other stood, head and body rotation included.
     */
    private static void swap(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        UUID ownerId = player.m_20148_();
        List<TimeRemnantEntity> owned = TimeRemnantEntity.ownedBy(serverLevel, ownerId);
        if (owned.isEmpty()) {
            player.m_5661_(Component.m_237113_("No Time Remnant to swap with"), true);
            return;
        }
        // This check lets the player see a message without spending anything; the real charge
        // waits until a target is chosen.
        if (!EnergyUse.has(player, EnergyUse.units(SWAP_ENERGY_FRACTION))) {
            player.m_5661_(Component.m_237113_("Swapping with a Time Remnant needs half of the energy bar"), true);
            return;
        }
        // Sorting makes owned.get(0) the lowest-numbered remnant. For example, live numbers 3, 1,
        // 2 become 1, 2, 3; if nextSwapNumber picks 2, remnant #2 is the target, otherwise the
        // fallback is #1.
        owned.sort(Comparator.comparingInt(TimeRemnantEntity::getNumber));
        List<Integer> liveNumbers = owned.stream().map(TimeRemnantEntity::getNumber).toList();
        int targetNumber = RemnantNumbering.nextSwapNumber(ownerId, liveNumbers);
        TimeRemnantEntity target = owned.stream()
                .filter(r -> r.getNumber() == targetNumber).findFirst().orElse(owned.get(0));

        // The spend can still fail after the check above, and then the swap ends silently with no
        // movement.
        if (!EnergyUse.spend(player, EnergyUse.units(SWAP_ENERGY_FRACTION))) {
            return;
        }

        // Both entities' positions and rotations are read before either moves; moving the player
        // first would otherwise lose its original spot.
        Vec3 playerPos = player.m_20182_();
        float playerYaw = player.m_146908_();
        float playerPitch = player.m_146909_();
        Vec3 remnantPos = target.m_20182_();
        float remnantYaw = target.m_146908_();
        float remnantPitch = target.m_146909_();

        player.m_6021_(remnantPos.f_82479_, remnantPos.f_82480_, remnantPos.f_82481_);
        player.m_146922_(remnantYaw);
        player.m_146926_(remnantPitch);
        player.m_5616_(remnantYaw);
        player.m_183634_();
        //stop the remnant's current navigation before moving it
        target.m_21573_().m_26573_();
        // The remnant takes the player's old position, yaw and pitch, and the assignment below
        // sets the same yaw on the remaining rotation field so its facing matches.
        target.m_7678_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_, playerYaw, playerPitch);
        target.m_5616_(playerYaw);
        target.f_20883_ = playerYaw;

        player.m_5661_(Component.m_237113_("Swapped with Time Remnant #" + targetNumber), true);
        // Effects play at both original positions, with particles raised 1.0 above each.
        serverLevel.m_8767_(ParticleTypes.f_175830_, playerPos.f_82479_, playerPos.f_82480_ + 1.0, playerPos.f_82481_, 20, 0.3, 0.6, 0.3, 0.1);
        serverLevel.m_8767_(ParticleTypes.f_175830_, remnantPos.f_82479_, remnantPos.f_82480_ + 1.0, remnantPos.f_82481_, 20, 0.3, 0.6, 0.3, 0.1);
        serverLevel.m_6263_(null, remnantPos.f_82479_, remnantPos.f_82480_, remnantPos.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS, 0.6F, 1.6F);
        serverLevel.m_6263_(null, playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS, 0.6F, 1.6F);
    }

    /** Whether this player's Time Remnant ability currently reports a live remnant. */
    public static boolean hasRemnantAlive(Player player) {
        // Without the speedster power there is no instance to look up, so the answer is false.
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return false;
        }
        AbilityInstance instance = AbilityUtil.getInstance(
                player, TorveRoNexus.SPEEDSTER_POWER, "time_remnant");
        // A missing instance also counts as no live remnant.
        return instance != null && instance.getProperty(ALIVE) == 1;
    }
}
