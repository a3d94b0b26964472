package com.torvero.nexus.punch;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.breach.PortalEntity;
import com.torvero.nexus.lightning.LightningDamage;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.PlayAnimationPacket;
import com.torvero.nexus.network.SonicBoomEffectPacket;
import com.torvero.nexus.speed.EnergyUse;
import com.torvero.nexus.speed.PhaseState;
import com.torvero.nexus.speed.SpeedAbility;
import com.torvero.nexus.speed.SpeedData;
import com.torvero.nexus.speed.SpeedManager;
import com.torvero.nexus.unlock.UnlockData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * The speedster punch boosters (see {@link PunchRules} for the numbers).
 *
 * <ul>
 *   <li><b>Sonic Punch</b> (lv 8+): while sprinting, punch an entity
 *       empty-handed and not phasing. A boom cracks at the target on a 0.5 s
 *       cooldown, damaging and throwing everything around it. Boom radius
 *       grows +5% and damage/throw +10% per level above 8.</li>
 *   <li><b>Sonic Flurry</b> (lv 3+): a second punch inside 0.5 s of the last
 *       one starts a flurry; each punched target then takes a hit every 2 ticks
 *       (+10% per level above 3) while within 8 m, until punches stop.</li>
 *   <li><b>Boom carry-over</b>: a sonic punch during a flurry fires its boom
 *       when the flurry ends; outside a flurry the boom fires immediately.</li>
 *   <li><b>Infinite Mass Punch</b> (lv 12+, unlocked): sprinting with the
 *       vibration effect and not phasing, spending energy, on a 60 s cooldown:
 *       a boom x2 (radius, damage and throw) with 500 damage to the target.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class PunchEvents {

    /**
     * Keyed by player UUID. An entry appears on the first attack by an active speedster and is
     * removed at logout, so the tick handler skips players who never punched.
     */
    private static final Map<UUID, PunchState> STATES = new ConcurrentHashMap<>();

    /** Per-player punch state; all timings are game ticks. */
    private static final class PunchState {
        /**
         * Starts far in the past so the first punch can neither fall inside the 10-tick flurry
         * window nor be held by the 10-tick boom cooldown.
         */
        long lastPunchTick = -1000;
        long lastBoomTick = -1000;
        /**
         * Well below -1200, so the first Infinite Mass Punch is ready even at world time 0.
         */
        long lastInfiniteTick = -100_000;
        boolean flurry = false;
        boolean boomPending = false;
        /** Last punched target — the boom's primary victim. */
        UUID lastTarget = null;
        /** Center of the last punched target — where the boom cracks. */
        Vec3 lastTargetPos = Vec3.f_82478_;
        /** Per-target expiry ticks while a flurry is active. */
        final Map<UUID, Long> flurryTargets = new HashMap<>();
        /** Throws applied on the player's next tick. */
        final List<Throw> throwsNextTick = new ArrayList<>();
    }

    /**
     * A queued horizontal velocity, looked up by UUID when applied; the vertical part is always
     * THROW_UP_SPEED.
     */
    private static final class Throw {
        final UUID entity;
        final double vx, vz;

        Throw(UUID entity, double vx, double vz) {
            this.entity = entity;
            this.vx = vx;
            this.vz = vz;
        }
    }

    private PunchEvents() {}

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) return;
        SpeedData data = SpeedManager.get(player);
        if (!data.active) return;

        PunchState state = STATES.computeIfAbsent(player.m_20148_(), id -> new PunchState());
        long now = player.m_9236_().m_46467_();
        Entity target = event.getTarget();

        // Infinite Mass first: sprint + vibrating hand + click, 60 s cooldown.
        if (now - state.lastInfiniteTick >= PunchRules.INFINITE_COOLDOWN_TICKS
                && canInfinite(player, data)
                && EnergyUse.spend(player, EnergyUse.units(SpeedManager.PUNCH_ENERGY_FRACTION))) {
            // Reached only after the cooldown, canInfinite and the spend pass, in that order, so
            // energy is never spent on a failed check. A failed spend falls through to a normal
            // punch.
            state.lastInfiniteTick = now;
            // Recording the punch lets a follow-up within 10 ticks start a flurry. The early
            // return skips flurry tracking for this hit, and boom() also starts the boom cooldown.
            state.lastPunchTick = now;
            state.lastTarget = target.m_20148_();
            // The boom centers on the target's vertical midpoint at punch time, even if the target
            // later moves.
            state.lastTargetPos = target.m_20182_().m_82520_(0.0, target.m_20206_() / 2.0, 0.0);
            boom(player, data, state, now, true);
            return;
        }

        // The cooldown is waived during a flurry so the punch can still queue its boom; it is
        // checked again when the held boom fires.
        boolean canBoom = canBoom(player, data) && player.m_20142_()
                && (state.flurry || now - state.lastBoomTick >= PunchRules.BOOM_COOLDOWN_TICKS);
        // a ready sonic punch outside a flurry doesn't start one
        if (data.level >= PunchRules.FLURRY_MIN_BARS && (!canBoom || state.flurry)) {
            // Punches at ticks 100 and 108 start a flurry at 108; punches at 100 and 111 do not.
            // The first punch's target is never added, only targets punched once the flurry runs.
            if (now - state.lastPunchTick <= PunchRules.FLURRY_WINDOW_TICKS && !state.flurry) {
                state.flurry = true;
                setFlurryProperty(player, 1);
            }
            if (state.flurry && target instanceof LivingEntity living) {
                // Each punch refreshes only its own target, to now + 5 ticks.
                state.flurryTargets.put(living.m_20148_(),
                        now + PunchRules.FLURRY_END_TICKS);
            }
        }
        state.lastPunchTick = now;
        state.lastTarget = target.m_20148_();
        state.lastTargetPos = target.m_20182_().m_82520_(0.0, target.m_20206_() / 2.0, 0.0);
        // A flurry swallows the boom: it arrives with the flurry's end (punch + flurry = one boom).
        if (canBoom) {
            if (state.flurry) {
                // Several sonic punches in one flurry still make a single held boom.
                state.boomPending = true;
            } else if (now - state.lastBoomTick >= PunchRules.BOOM_COOLDOWN_TICKS) {
                boom(player, data, state, now, false);
            }
        }
    }

    /** Sets the speed ability's flurry property when it differs from {@code value}. */
    private static void setFlurryProperty(ServerPlayer player, int value) {
        AbilityInstance instance = AbilityUtil.getInstance(
                player, TorveRoNexus.SPEEDSTER_POWER, "speed");
        if (instance != null
                && instance.getProperty(SpeedAbility.FLURRY) != value) {
            instance.setUniqueProperty(SpeedAbility.FLURRY, value);
        }
    }

    private static void boom(ServerPlayer player, SpeedData data, PunchState state, long now,
            boolean infinite) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        state.lastBoomTick = now;
        // At level 12: bars 4, scaling 1.4, radius 6 × 1.2 = 7.2 (14.4 infinite), splash 14 (28),
        // target hit 36 + 4 = 40, throw speed 10 × 1.4 / 8.95 ≈ 1.56 (3.13). The multiplier leaves
        // the target hit alone because the infinite path deals 500 instead.
        int bars = Math.max(0, data.level - PunchRules.BOOM_MIN_BARS);
        double scaling = 1.0 + PunchRules.BOOM_PER_BAR * bars;
        double mult = infinite ? PunchRules.INFINITE_WAVE_MULTIPLIER : 1.0;
        double radius = PunchRules.BOOM_BASE_RADIUS * (1.0 + PunchRules.BOOM_RADIUS_PER_BAR * bars) * mult;
        // The punched target takes the punch damage with a quarter of armor's
        // reduction; everything else in range takes the splash damage
        float boomPunchDamage = (float) (PunchRules.BOOM_PUNCH_BASE_DAMAGE
                + PunchRules.BOOM_PUNCH_PER_BAR * bars);
        float splashDamage = (float) (PunchRules.BOOM_BASE_DAMAGE * mult * scaling);
        double horizontal = PunchRules.BOOM_THROW_BLOCKS * mult * scaling
                / PunchRules.THROW_BLOCKS_PER_SPEED;

        // boom where the punch landed; the punched target flies away from the
        // player, or along the player's facing if directly above or below
        Vec3 center = state.lastTargetPos;
        Vec3 toCenter = center.m_82546_(player.m_20182_());
        Vec3 fallback = new Vec3(toCenter.f_82479_, 0.0, toCenter.f_82481_);
        double yaw = Math.toRadians(player.m_146908_());
        if (fallback.m_82556_() < 1.0e-6) {
            // Yaw 0 gives +z and yaw 90 gives -x.
            fallback = new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
        } else {
            fallback = fallback.m_82541_();
        }
        AABB box = new AABB(center, center).m_82400_(radius);
        for (Entity entity : level.m_6249_(player, box, PunchEvents::canBeThrown)) {
            Vec3 entityCenter = entity.m_20182_().m_82520_(0.0, entity.m_20206_() / 2.0, 0.0);
            Vec3 offset = entityCenter.m_82546_(center);
            // The punched target skips the sphere test but must still lie inside the box. A target
            // more than the radius away when a held boom fires is not hit.
            boolean isTarget = entity.m_20148_().equals(state.lastTarget);
            if (!isTarget && offset.m_82553_() > radius) continue; // AABB is a cube; sphere it
            Vec3 dir;
            if (isTarget) {
                dir = fallback; // punched targets fly away from the punch
            } else {
                Vec3 horizontalOffset = new Vec3(offset.f_82479_, 0.0, offset.f_82481_);
                // Entities straight above or below the center have no horizontal offset and take
                // the fallback direction.
                dir = horizontalOffset.m_82556_() < 1.0e-6 ? fallback : horizontalOffset.m_82541_();
            }
            if (entity instanceof LivingEntity living) {
                if (isTarget && infinite) {
                    LightningDamage.exactHit(living,
                            player.m_269291_().m_269075_(player),
                            PunchRules.INFINITE_PUNCH_DAMAGE);
                } else if (isTarget) {
                    LightningDamage.exactHit(living, player.m_269291_().m_269075_(player),
                            afterArmor(living, boomPunchDamage, PunchRules.BOOM_PUNCH_ARMOR_FRACTION));
                } else {
                    LightningDamage.exactHit(living, player.m_269291_().m_269285_(player), splashDamage);
                }
            }
            // Entities that are not living are thrown but take no damage. The throw is applied at
            // the end of the player's next tick.
            state.throwsNextTick.add(new Throw(entity.m_20148_(), dir.f_82479_ * horizontal,
                    dir.f_82481_ * horizontal));
        }
        // Sent to clients within 96 blocks of the center in this dimension.
        NexusNetwork.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                center.f_82479_, center.f_82480_, center.f_82481_, 96.0, level.m_46472_())),
                new SonicBoomEffectPacket(center.f_82479_, center.f_82480_, center.f_82481_));
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_215771_,
                SoundSource.PLAYERS, 2.0F, 1.0F);
        NexusNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayAnimationPacket(player.m_19879_(), "sonic_punch"));
        if (infinite) {
            // Only the infinite path grants the advancement, after its damage and effects.
            InfiniteMass.award(player);
        }
    }

    /** Damage left after applying {@code fraction} of the armor reduction. */
    private static float afterArmor(LivingEntity victim, float amount, double fraction) {
        // 40 damage that armor would cut to 24 keeps 40 − 0.25 × 16 = 36. A fraction of 1.0
        // returns the full armored value.
        float reduced = CombatRules.m_19272_(amount, victim.m_21230_(),
                (float) victim.m_21133_(Attributes.f_22285_));
        return (float) (amount - fraction * (amount - reduced));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase, and only on the server.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) return;
        PunchState state = STATES.get(player.m_20148_());
        if (state == null || !(player.m_9236_() instanceof ServerLevel level)) return;
        SpeedData data = SpeedManager.get(player);
        long now = level.m_46467_();

        // scheduled throws from the last boom
        if (!state.throwsNextTick.isEmpty()) {
            // Entities gone or dead by now are skipped. The list is cleared either way, so a throw
            // is never retried.
            for (Throw thrown : state.throwsNextTick) {
                Entity entity = level.m_8791_(thrown.entity);
                if (entity != null && entity.m_6084_()) {
                    entity.m_20334_(thrown.vx, PunchRules.THROW_UP_SPEED, thrown.vz);
                    entity.f_19864_ = true;
                }
            }
            state.throwsNextTick.clear();
        }

        // flurry hits: every 2 ticks, level-scaled (+10% per bar above 3) with
        // armor applied, to each live flurry target within the 8 m flurry range
        if (!state.flurryTargets.isEmpty()) {
            // At level 5: scaling 1.2, each hit 6 × 1.2 × 2 / 20 = 0.72, which is 7.2 damage per
            // second.
            double flurryScaling = 1.0 + PunchRules.FLURRY_PER_BAR
                    * Math.max(0, data.level - PunchRules.FLURRY_MIN_BARS);
            float perTick = (float) (PunchRules.FLURRY_DAMAGE_PER_SECOND * flurryScaling
                    * PunchRules.FLURRY_HIT_INTERVAL_TICKS / 20.0);
            Iterator<Map.Entry<UUID, Long>> it = state.flurryTargets.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Long> entry = it.next();
                Entity entity = level.m_8791_(entry.getKey());
                // A target drops out when expired, gone, dead or over 8 blocks away, or when the
                // player is dead.
                if (now > entry.getValue() || !(entity instanceof LivingEntity living)
                        || !living.m_6084_()
                        || !player.m_6084_()
                        || living.m_20270_(player) > PunchRules.FLURRY_RANGE) {
                    it.remove();
                    continue;
                }
                // Hits land on even world ticks, not counted from the punch, so the first hit can
                // lag by a tick.
                if (now % PunchRules.FLURRY_HIT_INTERVAL_TICKS == 0) {
                    Vec3 motion = living.m_20184_();
                    LightningDamage.exactHit(living, player.m_269291_().m_269075_(player),
                            afterArmor(living, perTick, 1.0));
                    living.m_20256_(motion); // flurry hits don't knock back
                }
            }
        }

        // flurry end: clear the flurry, then fire the boom held back during it
        if (state.flurry && (!player.m_6084_() || !data.active
                || data.level < PunchRules.FLURRY_MIN_BARS
                || now - state.lastPunchTick > PunchRules.FLURRY_END_TICKS)) {
            // With the last punch at tick 200, the flurry ends at tick 206.
            state.flurry = false;
            state.flurryTargets.clear();
            setFlurryProperty(player, 0);
            // The held boom fires only if the player is alive, canBoom still holds and 10 ticks
            // have passed since the last boom. Otherwise it is dropped, since boomPending is
            // cleared either way.
            if (state.boomPending && player.m_6084_() && canBoom(player, data)
                    && now - state.lastBoomTick >= PunchRules.BOOM_COOLDOWN_TICKS) {
                boom(player, data, state, now, false);
            }
            state.boomPending = false;
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Also discards queued throws and any held boom.
        STATES.remove(event.getEntity().m_20148_());
    }

    /**
     * Leaves the cooldown to callers so a flurry can bypass it.
     */
    private static boolean canBoom(ServerPlayer player, SpeedData data) {
        return data.active
                && data.level >= PunchRules.BOOM_MIN_BARS
                && player.m_21205_().m_41619_()
                && !PhaseState.isPhasing(player);
    }

    /**
     * Only checks that the energy is there; onAttack spends it after this passes.
     */
    private static boolean canInfinite(ServerPlayer player, SpeedData data) {
        return data.active
                && data.level >= PunchRules.INFINITE_MIN_BARS
                && player.m_20142_()
                && UnlockData.has(player, "infinite_mass_punch")
                && PhaseState.isVibrationEffect(player)
                && !PhaseState.isPhasing(player)
                && EnergyUse.has(player, EnergyUse.units(SpeedManager.PUNCH_ENERGY_FRACTION));
    }

    /**
     * Only live entities qualify. Portals and tamed pets are never damaged or thrown by a boom.
     */
    private static boolean canBeThrown(Entity entity) {
        return entity.m_6084_()
                && !entity.m_5833_()
                && !(entity instanceof PortalEntity)
                && !(entity instanceof TamableAnimal pet && pet.m_21824_());
    }
}
