/*
 * Runs the server side of phasing. Each player tick it sweeps expired tethers, strips listed
 * effects and resets several states on a protected phasing player, and, with chest_burster,
 * tethers the living entity in view as a captive. Leaving the phase releases every captive the
 * player holds, and grabTicks keeps the speed ability's GRAB property at 1 for a few ticks after
 * the last catch. onAttack cancels damage to and from protected phasers and tethered entities,
 * except the holder's own punch on a captive. onDamage turns that punch into fixed damage, spends
 * energy for it and adds two timed effects to a victim that survives.
 */
package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.PlayAnimationPacket;
import com.torvero.nexus.network.SonicBoomEffectPacket;
import com.torvero.nexus.unlock.UnlockData;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class PhasingEvents {

    /**
     * Effects removed from a protected phasing player on every tick.
     */
    private static final MobEffect[] REMOVED_WHILE_PHASING = {
            MobEffects.f_19615_,
            MobEffects.f_19599_,
            MobEffects.f_216964_,
            MobEffects.f_19594_,
            MobEffects.f_19612_
    };
    /**
     * Effects removed every tick while vibrate is enabled; the last two are also the only ones
     * holdEntityInPhase leaves on a captive and the ones a surviving punch victim receives.
     */
    private static final MobEffect[] REMOVED_WHILE_VIBRATING = {
            MobEffects.f_19614_,
            MobEffects.f_19597_,
            MobEffects.f_19604_
    };
    private static final double GRAB_REACH = 4.5;
    /**
     * How many ticks the GRAB property counter is refilled to on each successful catch.
     */
    private static final int GRAB_ANIMATION_LINGER = 5;

    private PhasingEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;

        SpeedData data = SpeedManager.get(player);
        // Uses this player's level time; it runs once per player per tick, so with several players
        // online it runs several times per tick.
        PhasedEntities.sweep(player.m_9236_().m_46467_());

        // Keep the player free while phasing
        if (PhaseState.isPhasing(player)) {
            // Protection is a separate unlock, so an unprotected phaser keeps its effects and
            // states.
            if (UnlockData.phasingProtected(player)) {
                for (MobEffect effect : REMOVED_WHILE_PHASING) {
                    player.m_21195_(effect);
                }
                player.m_20095_();
                // Sets the value to whatever m_6062_ returns, renewing it every tick.
                player.m_20301_(player.m_6062_());
                player.m_21317_(0);
                player.m_21321_(0);
            }
            // Holding needs both the grabbing flag and chest_burster; each successful catch
            // refills grabTicks to 5.
            if (data.grabbing && UnlockData.has(player, "chest_burster")) {
                if (holdEntityInPhase(player)) data.grabTicks = GRAB_ANIMATION_LINGER;
            }
        } else if (data.grabbing) {
            // Leaving the phase drops whatever was held
            data.grabbing = false;
            // Frees every captive tethered to this player's UUID.
            PhasedEntities.releaseAll(player.m_20148_());
        }

        // Trace: a catch sets 5 and this decrements it to 4 in the same tick, then 3, 2, 1, 0
        // follow, so GRAB reads 1 on the catch tick and the next three ticks.
        if (data.grabbing && PhaseState.isPhasing(player)) {
            if (data.grabTicks > 0) data.grabTicks--;
        } else {
            data.grabTicks = 0;
        }

        AbilityInstance speedAbility = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed");
        int grab = data.grabTicks > 0 ? 1 : 0;
        // Writes only on change, and skips players whose speed ability has no instance.
        if (speedAbility != null && speedAbility.getProperty(SpeedAbility.GRAB) != grab) {
            speedAbility.setUniqueProperty(SpeedAbility.GRAB, grab);
        }

        // Vibrating shakes off these effects
        if (PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                && AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "vibrate")) {
            for (MobEffect effect : REMOVED_WHILE_VIBRATING) {
                player.m_21195_(effect);
            }
        }
    }

    /**
     * Hold the living entity in front of a phasing player and strip its status effects.
     * Returns whether an entity was caught.
     */
    private static boolean holdEntityInPhase(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 reach = player.m_20252_(1.0F).m_82490_(GRAB_REACH);
        AABB area = player.m_20191_().m_82369_(reach).m_82400_(1.0);

        EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, eye.m_82549_(reach), area,
                e -> e instanceof LivingEntity && !e.m_5833_() && e.m_6087_(), GRAB_REACH * GRAB_REACH);
        // Tethers the first living entity on the ray to this player before clearing its effects.
        if (hit != null && hit.m_82443_() instanceof LivingEntity target) {
            PhasedEntities.hold(target, player);
            // Remove every effect on the held entity except these two
            for (MobEffectInstance effect : new ArrayList<>(target.m_21220_())) {
                MobEffect type = effect.m_19544_();
                if (type != MobEffects.f_19597_ && type != MobEffects.f_19604_) {
                    target.m_21195_(type);
                }
            }
            return true;
        }
        return false;
    }

    public static final float PUNCH_DAMAGE = 100.0F;
    public static final float ATOMIC_RIP_DAMAGE = 300.0F;
    private static final int PUNCH_SLOWNESS_TICKS = 40;   // ~2 seconds
    private static final int PUNCH_NAUSEA_TICKS = 100;    // 5 seconds

    /**
     * Whether this is a phasing player's direct hit on an entity they hold with chest_burster,
     * with enough energy for one unit. Such hits deal fixed damage in onDamage.
     */
    private static boolean isPunchOnHeldEntity(DamageSource source, LivingEntity victim) {
        // Both entities on the damage source must be the same phasing player.
        Entity attacker = source.m_7639_();
        if (attacker instanceof ServerPlayer player
                && source.m_7640_() == player
                && PhaseState.isPhasing(player)) {
            // controllerId is null for an untethered victim, which rules it out.
            UUID controller = PhasedEntities.controllerId(victim);
            // Energy is only checked here; onDamage spends one unit's worth.
            return controller != null && controller.equals(player.m_20148_())
                    && UnlockData.has(player, "chest_burster")
                    && EnergyUse.has(player, EnergyUse.units(SpeedManager.PUNCH_ENERGY_FRACTION));
        }
        return false;
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();
        // Must come first: otherwise the tethered-victim rule below would cancel the holder's own
        // punch before onDamage could set it.
        if (isPunchOnHeldEntity(source, victim)) return;

        // A protected phasing entity ignores all damage except damage in this tag.
        if (PhaseState.isPhasing(victim) && UnlockData.phasingProtected(victim)
                && !source.m_269533_(DamageTypeTags.f_268738_)) {
            event.setCanceled(true);
            return;
        }
        // Tethered entities can't be hurt by attackers
        if (attacker != null && PhasedEntities.isPhased(victim)) {
            event.setCanceled(true);
            return;
        }
        // A protected phaser, or their tethered inmate, cannot deal damage to anything.
        if (attacker != null && ((PhaseState.isPhasing(attacker) && UnlockData.phasingProtected(attacker))
                || PhasedEntities.isPhased(attacker))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        // Re-checks the same conditions, so only punches that onAttack let through are changed.
        if (!isPunchOnHeldEntity(event.getSource(), victim)) return;

        // The incoming amount is ignored: 100, or 300 with atomic_rip.
        float punch = event.getSource().m_7639_() instanceof ServerPlayer punchingPlayer
                && UnlockData.has(punchingPlayer, "atomic_rip") ? ATOMIC_RIP_DAMAGE : PUNCH_DAMAGE;
        // Survival is judged before the amount changes; for example, 250 plus 20 against 300 is
        // false, so no effects are added.
        boolean survives = victim.m_21223_() + victim.m_6103_() > punch;
        event.setAmount(punch);
        // Only atomic rip punches on a server level produce the burst, sound and animation.
        if (punch == ATOMIC_RIP_DAMAGE && victim.m_9236_() instanceof ServerLevel level) {
            // Burst center is the victim's position raised by half its height.
            Vec3 center = victim.m_20182_().m_82520_(0.0, victim.m_20206_() / 2.0, 0.0);
            // Sent to clients within 96 blocks in the victim's dimension.
            NexusNetwork.CHANNEL.send(
                    PacketDistributor.NEAR.with(() ->
                            new PacketDistributor.TargetPoint(
                                    center.f_82479_, center.f_82480_, center.f_82481_, 96.0, level.m_46472_())),
                    new SonicBoomEffectPacket(center.f_82479_, center.f_82480_, center.f_82481_));
            level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                    SoundEvents.f_215771_, SoundSource.PLAYERS,
                    2.0F, 1.0F);
            if (event.getSource().m_7639_() instanceof ServerPlayer ripper) {
                // The animation goes to the ripper and to players tracking them.
                NexusNetwork.CHANNEL.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> ripper),
                        new PlayAnimationPacket(ripper.m_19879_(), "atomic_rip"));
            }
        }
        if (event.getSource().m_7639_() instanceof ServerPlayer puncher) {
            // Spends the energy whose presence isPunchOnHeldEntity checked.
            EnergyUse.spend(puncher, EnergyUse.units(SpeedManager.PUNCH_ENERGY_FRACTION));
        }
        // Effects are added only when the victim is expected to survive the fixed damage.
        if (survives) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, PUNCH_SLOWNESS_TICKS, 0));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19604_, PUNCH_NAUSEA_TICKS, 0));
        }
    }
}
