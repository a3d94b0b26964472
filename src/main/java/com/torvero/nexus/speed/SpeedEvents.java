/*
 * Drives speed mode on the server every player tick. At START it refunds sprint exhaustion. At END
 * it clamps the level to unlocked bars, tracks horizontal movement, and sets the movement, swim,
 * attack, mining and reach modifiers. It then fills or drains the speed_force bar on fixed tick
 * steps with fractional carries, and syncs the ability's BARS property and the HUD packet only
 * when they change. The START refund reads lastX, lastZ and lastEndExhaustion saved at the
 * previous END, so it depends on the phases alternating for each player.
 */
package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.cowl.CowlState;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.StatePacket;
import com.torvero.nexus.punch.PunchRules;
import com.torvero.nexus.unlock.UnlockData;
import com.torvero.nexus.unlock.UnlockRules;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.threetag.palladium.entity.PalladiumAttributes;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;
import net.threetag.palladium.power.energybar.EnergyBar;
import net.threetag.palladium.power.energybar.EnergyBarReference;

@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class SpeedEvents {

    private static final EnergyBarReference ENERGY = new EnergyBarReference(TorveRoNexus.SPEEDSTER_POWER, "speed_force");
    /**
     * Fixed ids let every tick find and replace the same modifier instead of stacking new ones.
     */
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("5b2f3e0a-7c1d-4a63-9d1e-0c6f1a7e5b11");
    private static final UUID SWIM_MODIFIER_ID = UUID.fromString("c4a1f0de-52b6-4b0e-8d3a-6e9b7f2a1c01");
    private static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("0d8e6a37-9f41-4c2b-b5d0-3a7c1e4f9b02");
    private static final UUID MINING_MODIFIER_ID = UUID.fromString("7a3c9e15-2d84-4f60-a1b7-5c0e8d2f6a03");
    private static final UUID REACH_MODIFIER_ID = UUID.fromString("e1b4c7a2-3f58-4d19-8a6e-2b9d0c5f7e04");

    private SpeedEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // No phase filter here: START and END both pass, and each is handled below.
        if (!(event.player instanceof ServerPlayer player)) return;
        SpeedData data = SpeedManager.get(player);

        if (event.phase == TickEvent.Phase.START) {
            removeSprintExhaustion(player, data);
            return;
        }

        CowlState.tick(player);

        // Clamp to what this player has unlocked
        int unlockedBars = UnlockData.speedBars(player);
        // Clamps down only; level 7 with 5 unlocked bars becomes 5.
        if (data.level > unlockedBars) {
            data.level = unlockedBars;
        }

        // Losing the power turns speed mode off.
        if (data.active && !PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            data.active = false;
        }

        boolean moved = false;
        if (data.hasLastPos) {
            double dx = player.m_20185_() - data.lastX;
            double dz = player.m_20189_() - data.lastZ;
            // Moving means more than 0.02 blocks of horizontal travel since the last END (0.0004
            // is 0.02 squared); the first tick with no saved position never counts.
            moved = dx * dx + dz * dz > 0.0004;
        }
        data.lastX = player.m_20185_();
        data.lastZ = player.m_20189_();
        data.hasLastPos = true;
        data.moving = moved;

        // Only an active speed level of 1 or more boosts
        boolean boosting = data.active && data.level >= 1;

        // Movement speed multiplier grows by 1.0 per bar
        double barSpeed = data.level * SpeedManager.SPEED_PER_BAR;
        double amount = boosting ? barSpeed : 0.0;
        // Level times SPEED_PER_BAR while boosting; 0 removes the modifier.
        applyModifier(player, Attributes.f_22279_, SPEED_MODIFIER_ID, "torvero_nexus_speed", amount);

        // Swim, attack and mining speed scale with the selected bars while active.
        double selectedBars = data.active ? data.level : 0.0;
        applyModifier(player, ForgeMod.SWIM_SPEED.get(), SWIM_MODIFIER_ID, "torvero_nexus_swim", selectedBars * SpeedManager.SWIM_SPEED_PER_BAR);
        applyModifier(player, Attributes.f_22283_, ATTACK_SPEED_MODIFIER_ID, "torvero_nexus_attack_speed", selectedBars * SpeedManager.ATTACK_SPEED_PER_BAR);
        applyModifier(player, PalladiumAttributes.DESTROY_SPEED.get(), MINING_MODIFIER_ID, "torvero_nexus_mining", selectedBars * SpeedManager.MINING_SPEED_PER_BAR);
        // Extra reach from bar 8 up (+2 blocks, +0.75 per further bar), sprinting only.
        double reach = 0.0;
        // Extra reach needs speed mode on, at least REACH_MIN_BARS and sprinting; otherwise 0
        // removes the modifier.
        if (data.active && data.level >= PunchRules.REACH_MIN_BARS && player.m_20142_()) {
            reach = PunchRules.REACH_BASE_BLOCKS + PunchRules.REACH_PER_BAR_BLOCKS * (data.level - PunchRules.REACH_MIN_BARS);
        }
        // ADDITION adds blocks of reach rather than scaling the base value.
        applyModifier(player, ForgeMod.ENTITY_REACH.get(), REACH_MODIFIER_ID, "torvero_nexus_reach", reach, AttributeModifier.Operation.ADDITION);

        if (boosting && moved) {
            // Running at speed charges the Speed Force bar
            data.drainTicks = 0;
            data.energyTicks++;
            if (data.energyTicks >= SpeedManager.ENERGY_STEP_TICKS) {
                data.energyTicks = 0;
                EnergyBar energy = ENERGY.getEntry(player);
                if (energy != null) {
                    // The fill factor is chosen by energy tier; the index assumes energyTier() is
                    // at least 1.
                    data.fillCarry += SpeedManager.ENERGY_STEP * UnlockRules.ENERGY_FILL_SPEED[UnlockData.get(player).energyTier() - 1];
                    // Only whole units reach the bar; a carry of 1.75 adds 1 and keeps 0.75 for
                    // the next step.
                    int whole = (int) data.fillCarry;
                    data.fillCarry -= whole;
                    energy.add(whole);
                }
            }
            // Running progress doesn't count while riding or gliding
            if (!player.m_20159_() && !player.m_21255_()) {
                UnlockData.runningTick(player);
            }
            // Small running exhaustion
            player.m_36324_().m_38703_(0.0075F);
        }

        if (!data.active) {
            // Drain the bar while inactive
            data.drainTicks++;
            if (data.drainTicks >= SpeedManager.ENERGY_DRAIN_STEP_TICKS) {
                data.drainTicks = 0;
                EnergyBar energy = ENERGY.getEntry(player);
                // An empty bar skips the step, so no drain carry builds up while it is at 0.
                if (energy != null && energy.get() > 0) {
                    data.drainCarry += SpeedManager.ENERGY_DRAIN_STEP * UnlockRules.ENERGY_DRAIN_SPEED[UnlockData.get(player).energyTier() - 1];
                    int whole = (int) data.drainCarry;
                    data.drainCarry -= whole;
                    energy.add(-whole);
                }
            }
        } else if (!boosting || !moved) {
            // Active but not running: neither fills nor drains
            data.drainTicks = 0;
        }

        // Exhaustion at the end of this tick, so next tick's refund only counts
        // what that tick's sprint added
        data.lastEndExhaustion = player.m_36324_().m_150380_();

        // Only write the ability's bars property when it changes
        int bars = data.active ? data.level : -1;
        // lastBars changes only after a successful write, so a missing ability instance is retried
        // next tick.
        if (bars != data.lastBars) {
            AbilityInstance instance = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed");
            if (instance != null) {
                instance.setUniqueProperty(SpeedAbility.BARS, bars);
                data.lastBars = bars;
            }
        }

        // HUD state — only sent to the player when it actually changes
        if (data.active != data.lastSentActive || data.level != data.lastSentLevel) {
            data.lastSentActive = data.active;
            data.lastSentLevel = data.level;
            NexusNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new StatePacket(data.active, data.level));
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Drops per-player speed and cowl state so nothing is kept for players who left.
            SpeedManager.remove(player);
            CowlState.forget(player.m_20148_());
        }
    }

    /**
     * Refunds the sprint exhaustion (0.1 per metre moved) added since the end of the last
     * tick while boosting on the ground.
     */
    private static void removeSprintExhaustion(ServerPlayer player, SpeedData data) {
        // Refunds only when a position was saved and the player is in speed mode at level 1 or
        // more, sprinting, and on the ground.
        if (!data.hasLastPos || !data.active || data.level < 1 || !player.m_20142_() || !player.m_20096_()) return;
        FoodData food = player.m_36324_();
        // Exhaustion gained since the last END, when lastEndExhaustion was saved.
        float added = food.m_150380_() - data.lastEndExhaustion;
        if (added <= 0.0F) return;
        double dx = player.m_20185_() - data.lastX;
        double dz = player.m_20189_() - data.lastZ;
        // 0.1 per block of horizontal travel; 0.6 blocks moved gives 0.06.
        float sprintCost = (float) (0.1 * Math.sqrt(dx * dx + dz * dz));
        // Subtracts the smaller of the gain and the sprint cost, so other exhaustion from this
        // tick stays.
        food.m_150378_(food.m_150380_() - Math.min(added, sprintCost));
    }

    private static void applyModifier(ServerPlayer player, Attribute attributeType, UUID id, String name, double amount) {
        // Defaults to MULTIPLY_TOTAL; only the reach modifier passes ADDITION.
        applyModifier(player, attributeType, id, name, amount, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    private static void applyModifier(ServerPlayer player, Attribute attributeType, UUID id, String name, double amount, AttributeModifier.Operation operation) {
        AttributeInstance attribute = player.m_21051_(attributeType);
        // Does nothing when the player lacks this attribute.
        if (attribute == null) return;
        AttributeModifier existing = attribute.m_22111_(id);
        // Zero or a negative amount means the modifier is removed.
        if (amount <= 0.0) {
            if (existing != null) {
                attribute.m_22120_(id);
            }
        } else if (existing == null || existing.m_22218_() != amount) {
            // A changed amount is applied by removing the old modifier first, because both use the
            // same fixed id.
            if (existing != null) {
                attribute.m_22120_(id);
            }
            attribute.m_22118_(new AttributeModifier(id, name, amount, operation));
        }
    }
}
