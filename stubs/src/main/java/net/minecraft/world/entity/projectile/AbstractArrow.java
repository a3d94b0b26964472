// Stand-in for Minecraft's AbstractArrow (not the real class): flies with gravity, hits entities for damage, sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    /** A full-power shot, synched so the client copy leaves crit particles. */
    private static final EntityDataAccessor<Boolean> CRIT =
            SynchedEntityData.m_135353_(AbstractArrow.class, EntityDataSerializers.f_135035_);
    protected boolean inGround;
    protected int inGroundTime;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        f_19804_.m_135372_(CRIT, false);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_146892_().f_82480_ - 0.1, shooter.m_20189_());
        setOldPosAndRot();
        m_5602_(shooter);
    }

    public void setBaseDamage(double damage) { baseDamage = damage; }
    public void setCritArrow(boolean crit) { f_19804_.m_135381_(CRIT, crit); }

    protected DamageSource damageSource(Entity owner) {
        return m_269291_().arrow(this, owner == null ? this : owner);
    }

    /** Server side: move by the motion unless something is hit first; gravity and drag; despawn after a minute stuck. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            Vec3 v = m_20184_();
            if (f_19804_.m_135370_(CRIT))
                for (int i = 0; i < 4; i++)
                    m_9236_().m_7106_(ParticleTypes.CRIT, m_20185_() + v.f_82479_ * i / 4, m_20186_() + v.f_82480_ * i / 4,
                            m_20189_() + v.f_82481_ * i / 4, -v.f_82479_, -v.f_82480_ + 0.2, -v.f_82481_);
            return;
        }
        // Once stuck it stays until it despawns; in Minecraft an arrow falls again when the block
        // holding it goes away.
        if (inGround) {
            if (++inGroundTime >= 1200) m_146870_();
            return;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            onHit(hit);
            if (isRemoved() || inGround) return;
        }
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        v = v.m_82490_(0.99);
        // Drag is 0.99 even in water, where Minecraft slows an arrow far more.
        if (!m_20068_()) v = v.m_82520_(0, -0.05, 0);
        m_20256_(v);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        // A critical arrow gets no random bonus damage in this stub, unlike Minecraft, and the
        // stuck-arrow count is left to subclasses.
        int damage = (int) Math.ceil(Math.max(m_20184_().m_82553_() * baseDamage, 0.0));
        if (target.m_6469_(damageSource(m_19749_()), damage)) {
            if (target instanceof LivingEntity living) doPostHurtEffects(living);
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    protected void doPostHurtEffects(LivingEntity target) { }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        Vec3 at = hit.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
        setCritArrow(false);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", inGround);
        tag.m_128347_("damage", baseDamage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inGround = tag.m_128471_("inGround");
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
    }
}
