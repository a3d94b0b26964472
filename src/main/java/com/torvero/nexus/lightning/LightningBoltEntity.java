package com.torvero.nexus.lightning;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Projectile lightning bolt. Flies in a straight line without physics, damages and debuffs the
 * first living entity it hits, then lingers briefly at the impact point before despawning.
 */
public class LightningBoltEntity extends Projectile {

    public static final float SPEED = 3.5F;
    private static final double RENDER_DISTANCE = 512.0;

    private float damage;
    private int slowTicks;
    private int nauseaTicks;
    private int witherTicks;

    /** After hitting, freeze and linger for a few ticks before despawning, like a bright arc. */
    private boolean impacted = false;
    private int fadeTicks = 0;
    /**
     * After impact, fadeTicks counts up on the server and the bolt is removed once it exceeds 10.
     * That is the 11th tick after the impact tick.
     */
    private static final int TRAIL_FADE_TICKS = 10;

    /** Client-side per-tick hook; does nothing by default. */
    public static Consumer<LightningBoltEntity> clientTickHook = bolt -> {};

    public LightningBoltEntity(EntityType<? extends LightningBoltEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Must run before the bolt is spawned. Without it there is no ServerPlayer owner and damage
     * stays 0, so impact() deals nothing and applies no effects.
     */
    public void configure(ServerPlayer owner, float damage, int slowTicks, int nauseaTicks, int witherTicks) {
        this.m_5602_(owner);
        this.damage = damage;
        this.slowTicks = slowTicks;
        this.nauseaTicks = nauseaTicks;
        this.witherTicks = witherTicks;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_6783_(double distance) {
        // The argument is compared with 512 squared, so it is a squared distance. A bolt renders
        // out to 512 blocks.
        return distance < RENDER_DISTANCE * RENDER_DISTANCE;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // After impact: hold the position and let the (short) trail fade, then despawn.
        if (impacted) {
            // Only the server counts and removes. The client branch just returns, so it never
            // removes the bolt itself.
            if (!m_9236_().f_46443_) {
                fadeTicks++;
                if (fadeTicks > TRAIL_FADE_TICKS) {
                    m_146870_();
                }
            }
            return;
        }

        Vec3 motion = m_20184_();
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(motion);

        // The client moves without hit tests. Hits and removal are decided only on the server.
        if (m_9236_().f_46443_) {
            // Purely visual: run the client hook and move along the motion.
            clientTickHook.accept(this);
            m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            return;
        }

        // The hit test comes before moving, so a hit ends this step at the target instead of
        // carrying the bolt past it.
        HitResult hit = ProjectileUtil.m_278158_(this,
                (candidate) -> m_5603_(candidate));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            impact(hit);
            return;
        }

        BlockPos next = BlockPos.m_274446_(to);
        // If the next position fails any of these bounds checks, the bolt is removed rather than
        // moved, so a miss ends instead of flying on.
        if (to.f_82480_ < m_9236_().m_141937_() - 64 || to.f_82480_ > m_9236_().m_151558_() + 64
                || !((ServerLevel) m_9236_()).m_143340_(next)
                || !m_9236_().m_6857_().m_61937_(next)) {
            this.m_146870_();
            return;
        }

        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    private void impact(HitResult hit) {
        // Effects apply only when the damage was accepted and the victim is still alive. Any hit,
        // including a block, still freezes the bolt below.
        if (hit instanceof EntityHitResult entityHit
                && entityHit.m_82443_() instanceof LivingEntity victim
                && this.m_19749_() instanceof ServerPlayer owner
                && LightningDamage.hit(owner, victim, damage) && victim.m_6084_()) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowTicks, 0));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19604_, nauseaTicks, 0));
            // Slowness and nausea are added even with 0 ticks. Wither is added only when positive.
            if (witherTicks > 0) {
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19615_, witherTicks, 0));
            }
        }

        // Freeze at the impact point and linger while the trail fades,
        // rather than vanishing the instant it connects.
        this.m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
        // Zeroing motion and setting impacted makes later ticks skip movement and hit tests.
        this.m_20256_(Vec3.f_82478_);
        this.f_19812_ = true;
        this.impacted = true;
    }
}
