package com.torvero.nexus.lightning;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.PlayAnimationPacket;
import com.torvero.nexus.sound.NexusSounds;
import com.torvero.nexus.speed.EnergyUse;
import com.torvero.nexus.speed.PhaseState;
import com.torvero.nexus.speed.SpeedData;
import com.torvero.nexus.speed.SpeedManager;
import com.torvero.nexus.unlock.UnlockData;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

/** Server-side handling for the lightning actions: bolt throw, sword and gauntlet. */
public final class LightningActions {

    private LightningActions() {
    }

    /** Lightning actions are suppressed while phased. */
    private static boolean canAct(ServerPlayer player) {
        return PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                && AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "lightning")
                && !PhaseState.isPhasing(player);
    }

    public static void handleAction(ServerPlayer player, int action) {
        // Action ids other than throw and sword do nothing. A locked action reports through
        // UnlockData.deny instead of acting.
        if (!canAct(player) || player.m_6144_()) {
            return;
        }
        if (action == LightningRules.ACTION_THROW) {
            if (UnlockData.has(player, "lightning_throw")) {
                throwBolt(player);
            } else {
                UnlockData.deny(player, "lightning_throw");
            }
        } else if (action == LightningRules.ACTION_SWORD) {
            if (UnlockData.has(player, "lightning_sword")) {
                giveSword(player);
            } else {
                UnlockData.deny(player, "lightning_sword");
            }
        }
    }

    // ---- bolt throw ----

    private static void throwBolt(ServerPlayer player) {
        SpeedData state = SpeedManager.get(player);
        long now = player.m_9236_().m_46467_();
        // The cooldown uses game time. lastThrowTime is set only after a tier is chosen, so a
        // throw refused for low energy does not start the cooldown.
        if (now - state.lastThrowTime < LightningRules.THROW_COOLDOWN_TICKS) {
            return;
        }
        // Pick the power tier by energy: strong bolt (big hit + long effects) costs 50%,
        // weak bolt (less damage + shorter effects) spends whatever's left. Below the
        // minimum there's nothing to throw.
        int energy = EnergyUse.current(player);
        int strongCost = EnergyUse.units(LightningRules.STRONG_COST);
        float damage;
        int slowTicks, nauseaTicks, witherTicks;
        // The strong tier needs strictly more energy than its cost. Example: with strongCost at
        // 500 units, exactly 500 energy falls to the weak tier and spends all 500.
        if (energy > strongCost) {
            EnergyUse.spend(player, strongCost);
            damage = LightningRules.STRONG_DAMAGE;
            slowTicks = nauseaTicks = witherTicks = LightningRules.STRONG_EFFECT_TICKS;
        } else if (energy >= EnergyUse.units(LightningRules.WEAK_MIN)) {
            // The weak tier empties the energy and applies no wither.
            EnergyUse.spend(player, energy);
            damage = LightningRules.WEAK_DAMAGE;
            slowTicks = nauseaTicks = LightningRules.WEAK_EFFECT_TICKS;
            witherTicks = 0;
        } else {
            return;
        }
        state.lastThrowTime = now;

        // Aim with the exact look ray; fired from the hand toward the impact point,
        // up to 64 blocks.
        Target target = findTarget(player, LightningRules.THROW_RANGE);
        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 origin = handPosition(player);
        Vec3 dir = target.point.m_82546_(origin);
        // A target point within 0.01 blocks of the hand gives a direction too short to normalize,
        // so the look vector is used instead.
        if (dir.m_82556_() < 1.0E-4) {
            dir = player.m_20252_(1.0F);
        }
        dir = dir.m_82541_();

        LightningBoltEntity bolt = LightningEntities.BOLT.get().m_20615_(level);
        if (bolt == null) {
            return;
        }
        bolt.configure(player, damage, slowTicks, nauseaTicks, witherTicks);
        bolt.m_6027_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        bolt.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, LightningBoltEntity.SPEED, 0.0F);
        level.m_7967_(bolt);

        playAnimation(player, "lightning_throw");
        NexusSounds.play(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                NexusSounds.LIGHTNING_THROW.get(), 1.5F);
    }

    // ---- lightning sword ----

    private static void giveSword(ServerPlayer player) {
        // Only one lightning sword per player: one anywhere in the inventory disables the action.
        boolean hasOne = player.m_150109_().f_35974_.stream()
                .anyMatch(s -> s.m_150930_(LightningItems.SWORD.get()))
                || player.m_150109_().f_35976_.stream()
                        .anyMatch(s -> s.m_150930_(LightningItems.SWORD.get()));
        if (hasOne) {
            return;
        }
        if (player.m_150109_().m_36062_() < 0) {
            return; // full inventory — don't take the energy for a sword you can't keep
        }
        // Energy is spent only after both checks pass, and the sword is added only after spending
        // succeeds.
        if (!EnergyUse.spend(player, EnergyUse.units(LightningRules.SWORD_COST))) {
            return;
        }
        player.m_150109_().m_36054_(new ItemStack(LightningItems.SWORD.get()));
        playAnimation(player, "lightning_sword");
        ServerLevel level = (ServerLevel) player.m_9236_();
        NexusSounds.play(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                NexusSounds.LIGHTNING_SWORD.get(), 1.5F);
    }

    // ---- lightning gauntlets ----

    /** Drain while wielding the gauntlet; zap the targeted mob every 10 ticks. */
    public static boolean gauntletTick(ServerPlayer player) {
        SpeedData state = SpeedManager.get(player);
        // Without the unlock, the deny message repeats only every 40 ticks while the gauntlet is
        // held.
        if (!UnlockData.has(player, "lightning_gauntlet")) {
            state.gauntletTicks = 0;
            if (player.f_19797_ % 40 == 0) {
                UnlockData.deny(player, "lightning_gauntlet");
            }
            return false;
        }
        // Fixed drain rate, accumulated to whole units.
        state.gauntletEnergy += 8.5;
        // The fractional drain carries over: 8.5 per tick spends 8, then 9, so 17 units every two
        // ticks.
        int whole = (int) state.gauntletEnergy;
        // Phasing or running out resets both counters, so the next firing zaps on its first tick.
        if (PhaseState.isPhasing(player) || !EnergyUse.spend(player, whole)) {
            state.gauntletTicks = 0;
            state.gauntletEnergy = 0;
            return false;
        }
        state.gauntletEnergy -= whole;
        // Loose aim within 32 blocks: damage plus a brief slow + nausea every interval.
        Target aim = findTarget(player, LightningRules.GAUNTLET_RANGE,
                LightningRules.GAUNTLET_AIM_RADIUS);
        LivingEntity target = aim.entity;
        // gauntletTicks starts at 0, so zaps land on ticks 0, 10, 20 of continuous firing. The
        // counter keeps running with no target, so losing aim does not restart the interval.
        if (target != null && state.gauntletTicks % LightningRules.GAUNTLET_INTERVAL_TICKS == 0) {
            // Slowness and nausea are added only when the hit registered and the target survived
            // it.
            if (LightningDamage.hit(player, target, LightningRules.GAUNTLET_DAMAGE)
                    && target.m_6084_()) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                        LightningRules.GAUNTLET_SLOWNESS_TICKS, 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19604_,
                        LightningRules.GAUNTLET_NAUSEA_TICKS, 0));
            }
        }
        state.gauntletTicks++;
        return true;
    }

    // ---- helpers ----

    private static void playAnimation(ServerPlayer player, String name) {
        NexusNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayAnimationPacket(player.m_19879_(), name));
    }

    /** Aim result: the entity to hit (or null for a miss) and the point to fly toward. */
    private static final class Target {
        final LivingEntity entity;
        final Vec3 point;

        Target(LivingEntity entity, Vec3 point) {
            this.entity = entity;
            this.point = point;
        }
    }

    /** Exact aim along the look ray. */
    private static Target findTarget(ServerPlayer player, double range) {
        return findTarget(player, range, 0.0);
    }

    /** With no forgiveness, exact aim; otherwise a lenient scan with entity boxes padded by
     * `forgiveness`, picking the nearest hit along the ray; a miss stops at the block. */
    private static Target findTarget(ServerPlayer player, double range, double forgiveness) {
        // Zero or negative forgiveness falls back to exact aim.
        if (forgiveness <= 0.0) {
            return findExactTarget(player, range);
        }
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        Vec3 end = eye.m_82549_(look.m_82490_(range));
        BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        double blockDist = blockHit.m_6662_() == HitResult.Type.MISS
                ? range : blockHit.m_82450_().m_82554_(eye);
        // Candidates: living entities around the look path, widened by the forgiveness.
        AABB area = player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.0 + forgiveness);
        LivingEntity best = null;
        // The search box covers the whole ray, grown by 1 plus the forgiveness. The limit sits
        // half a block past the block hit, so a padded box reaching slightly behind a block face
        // still counts.
        double bestDist = blockDist + 0.5;
        for (Entity entity : player.m_9236_().m_6249_(player, area,
                e -> e instanceof LivingEntity && !e.m_5833_() && e.m_6087_())) {
            AABB padded = entity.m_20191_().m_82400_(entity.m_6143_() + forgiveness);
            double dist;
            // An eye already inside the padded box counts as distance zero and beats any other
            // candidate.
            if (padded.m_82390_(eye)) {
                dist = 0.0;
            } else {
                Optional<Vec3> clip = padded.m_82371_(eye, end);
                if (clip.isEmpty()) {
                    continue;
                }
                dist = eye.m_82554_(clip.get());
            }
            if (dist < bestDist) {
                bestDist = dist;
                best = (LivingEntity) entity;
            }
        }
        if (best != null) {
            // Fly toward the target's center.
            return new Target(best, best.m_20191_().m_82399_());
        }
        return new Target(null, blockHit.m_6662_() == HitResult.Type.MISS
                ? end : blockHit.m_82450_());
    }

    /** Exact aim: the real look ray, stopped by blocks. */
    private static Target findExactTarget(ServerPlayer player, double range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        Vec3 end = eye.m_82549_(look.m_82490_(range));
        BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        double blockDist = blockHit.m_6662_() == HitResult.Type.MISS
                ? range : blockHit.m_82450_().m_82554_(eye);
        AABB box = player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.0);
        // The last argument is the squared range, matching the squared-distance limit
        // ProjectileUtil takes.
        EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, end, box,
                e -> e instanceof LivingEntity && !e.m_5833_() && e.m_6087_(),
                range * range);
        // An entity hit more than half a block beyond the first block in the way is rejected.
        if (hit != null && hit.m_82443_() instanceof LivingEntity living
                && hit.m_82450_().m_82554_(eye) <= blockDist + 0.5) {
            return new Target(living, hit.m_82450_());
        }
        return new Target(null, blockHit.m_6662_() == HitResult.Type.MISS
                ? end : blockHit.m_82450_());
    }

    /** Approximate in-world hand position: a little in front of and below the eyes. */
    private static Vec3 handPosition(ServerPlayer player) {
        // 0.6 blocks along the look vector, then 0.35 down.
        return player.m_146892_().m_82549_(player.m_20252_(1.0F).m_82490_(0.6))
                .m_82520_(0.0, -0.35, 0.0);
    }
}
