/*
 * A copy of a player that draws enemies away from its owner. spawnFor places it beside a server
 * player, copies the player's name, gear and non-harmful effects, and stores the owner's UUID in
 * synced data. Every 5 ticks the AI step pulls nearby enemies that are idle or chasing the owner
 * onto the mirage, while a goal makes it flee from them. Every 20 ticks it checks that the owner
 * is still present and alive. Running out of life, any hit that doesn't bypass invulnerability,
 * death, vanish and a missing owner all end in poof. The owner and the remaining life are saved
 * and loaded with the entity.
 */
package com.torvero.nexus.mirage;

import com.torvero.nexus.speed.MobAggro;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Копия игрока, бегущая рядом с ним. Отвлекает на себя враждебных мобов, убегает от них и исчезает
 * по истечении времени жизни, при уходе владельца или от любого удара.
 *
 * {@link MirageFactory} выбирает, создать ли этот класс или анимированный подкласс
 * {@link com.torvero.nexus.mirage.anim.AnimatedMirage}.
 */
public class MirageEntity extends PathfinderMob {
    /**
     * Synced owner key. An empty Optional means no owner, which ownerGone treats as gone, so an
     * ownerless mirage poofs at the next 20-tick check.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(MirageEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Starting value of life, which counts down by one on every server tick in m_8119_.
     */
    public static final int MIRAGE_LIFETIME_TICKS = 600; // 30 с
    /**
     * Sideways offset that spawnFor uses for both trial positions, once positive and once
     * negative.
     */
    private static final double SIDE_DISTANCE = 1.0;     // блока в сторону от игрока

    /**
     * Remaining ticks of life. It is saved as Life and restored on load, so reloading doesn't
     * reset the lifetime.
     */
    private int life = MIRAGE_LIFETIME_TICKS;
    /**
     * Ticks until the next sprint jump may fire.
     */
    private int jumpCooldown = 0;

    public MirageEntity(EntityType<? extends MirageEntity> type, Level level) {
        super(type, level);
        // Мираж не деспавнится сам по себе
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22282_, 0.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    /**
     * Lower priority numbers win, so fleeing at 1 outranks the look goals at 6 and 7 and the
     * mirage keeps running instead of idling near enemies.
     */
    @Override
    protected void m_8099_() {
        // Priority 0 keeps the mirage afloat in liquid ahead of every other goal.
        f_21345_.m_25352_(0, new FloatGoal(this));
        // Убегаем от всех враждебных мобов.
        f_21345_.m_25352_(1, new AvoidEntityGoal<>(
                this, Mob.class,
                e -> e instanceof Enemy,
                16.0F, 1.0, 1.3, e -> true));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    /**
     * Order matters here: mobs are retargeted before the owner check, and that check returns early
     * so a poofed mirage doesn't go on to sprint or jump in the same tick.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Раз в 5 тиков переманиваем мобов на себя.
        if (f_19797_ % 5 == 0) scanMobs();

        // Checked only on multiples of 20, so a departed owner is noticed within at most 19 ticks.
        if (f_19797_ % 20 == 0 && ownerGone()) {
            poof();
            return;
        }
        // Спринт включён, пока навигация ведёт по пути; на бегу мираж время от времени подпрыгивает.
        boolean sprint = m_21573_().m_26572_();
        // The sprint flag is only written when it changes.
        if (sprint != m_20142_()) m_6858_(sprint);

        if (jumpCooldown > 0) jumpCooldown--;
        // A jump needs sprinting, the m_20096_ check and an expired cooldown. The new cooldown is
        // 40 plus a random 0–39, so jumps come 40 to 79 ticks apart.
        if (sprint && m_20096_() && jumpCooldown <= 0) {
            m_21569_().m_24901_();
            jumpCooldown = 40 + f_19796_.m_188503_(40);
        }
    }

    // Враждебные мобы поблизости, у которых нет цели или целью является владелец, переключаются на мираж.
    private void scanMobs() {
        // The owner is resolved once per scan. With no owner, huntingOwner is never true, so only
        // mobs without a target are redirected.
        UUID ownerId = getOwnerUUID();
        Player owner = ownerId == null ? null : m_9236_().m_46003_(ownerId);
        // The search box is grown by 16 around the mirage, the same distance the avoid goal flees
        // within.
        for (Mob m : m_9236_().m_6443_(Mob.class,
                m_20191_().m_82400_(16.0), e -> e instanceof Enemy && e.m_6084_())) {
            LivingEntity target = m.m_5448_();
            boolean huntingOwner = owner != null && target == owner;
            // Mobs already fighting anything other than the owner, including another mirage, are
            // left alone.
            if (target != null && !huntingOwner) continue;
            // MobAggro.forget runs only when the owner is a ServerPlayer, and before the new
            // target is set.
            if (owner instanceof ServerPlayer sp) {
                MobAggro.forget(m, sp);
            }
            m.m_6710_(this);
            m.m_6274_().m_21879_(MemoryModuleType.f_26372_, this);
        }
    }

    // Владельца нет в мире или он мёртв — мираж больше не нужен.
    private boolean ownerGone() {
        UUID id = getOwnerUUID();
        // A missing UUID, a failed lookup and a player failing m_6084_ all count as gone.
        if (id == null) return true;
        Player owner = m_9236_().m_46003_(id);
        return owner == null || !owner.m_6084_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The OWNER slot is defined here with an empty default, before any get or set touches it.
        f_19804_.m_135372_(OWNER, Optional.empty());
    }

    /**
     * Returns null for an empty Optional, so callers must check for null. vanishAllOf compares
     * with owner.equals, which copes with that.
     */
    public UUID getOwnerUUID() { return f_19804_.m_135370_(OWNER).orElse(null); }

    /**
     * A null id stores an empty Optional, which leaves the mirage with no owner.
     */
    public void setOwnerUUID(UUID id) { f_19804_.m_135381_(OWNER, Optional.ofNullable(id)); }

    /**
     * Делает этот мираж копией игрока: имя, снаряжение и все эффекты, кроме вредных.
     */
    public void copyAppearance(Player p) {
        setOwnerUUID(p.m_20148_());
        m_6593_(p.m_7755_());

        // Every equipment slot value is mirrored, hands and armour alike.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            m_8061_(slot, p.m_6844_(slot).m_41777_());
            m_21409_(slot, 0.0F); // не выпадает
        }
        for (MobEffectInstance effect : p.m_21220_()) {
            // Beneficial and neutral effects are copied and only the HARMFUL category is skipped.
            // Each copy is a new instance built from the player's effect.
            if (effect.m_19544_().m_19483_() != MobEffectCategory.HARMFUL) {
                m_7292_(new MobEffectInstance(effect));
            }
        }
    }

    /**
     * Спавнит копию игрока сбоку от него; если по обе стороны тесно — прямо на месте игрока.
     */
    public static MirageEntity spawnFor(ServerPlayer p) {
        // Returns null when the player isn't in a server level or when the type fails to create an
        // entity, so callers must handle null.
        if (!(p.m_9236_() instanceof ServerLevel level)) return null;
        MirageEntity e = MirageEntities.MIRAGE.get().m_20615_(level);
        if (e == null) return null;
        double yaw = Math.toRadians(p.m_146908_());
        // Side vector taken from yaw: at yaw 0 it is (-1, 0), at yaw 90 it is (0, -1).
        double rightX = -Math.cos(yaw), rightZ = -Math.sin(yaw);
        boolean placed = false;
        // Пробуем обе стороны, берём первую без коллизий.
        for (double side : new double[]{SIDE_DISTANCE, -SIDE_DISTANCE}) {
            // The positive side is tried first. With yaw 0 the trial positions are x-1, then x+1.
            e.m_7678_(p.m_20185_() + rightX * side, p.m_20186_(), p.m_20189_() + rightZ * side, p.m_146908_(), p.m_146909_());
            if (level.m_45786_(e)) { placed = true; break; }
        }
        // Falls back to the player's own position without any collision test.
        if (!placed) e.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_());
        // Поворот головы и тела как у игрока.
        e.m_5616_(p.m_6080_());
        e.f_20883_ = p.f_20883_;
        // Appearance and owner are set before m_7967_ adds the entity to the level.
        e.copyAppearance(p);
        e.m_20340_(true);
        e.m_21153_(e.m_21233_());
        level.m_7967_(e);
        // The effect plays at the final position chosen above.
        e.playTeleportEffect();
        return e;
    }

    /** Убрать все миражи владельца. */
    public static void vanishAllOf(ServerLevel level, UUID owner) {
        // Matches are collected first and vanished after the loop, so the level's entity iteration
        // isn't changed while it runs.
        List<MirageEntity> found = new ArrayList<>();
        for (Entity e : level.m_8583_()) {
            // owner must not be null, but mirages with no owner simply don't match.
            if (e instanceof MirageEntity m && owner.equals(m.getOwnerUUID())) found.add(m);
        }
        found.forEach(MirageEntity::vanish);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Countdown on the server only. Starting from 600, the 600th tick brings life to 0 and
        // poofs the mirage; a loaded Life of 0 or less poofs it on the first tick.
        if (!m_9236_().f_46443_ && --life <= 0) poof();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Урон, обходящий неуязвимость, проходит как обычно; любой другой удар развеивает мираж.
        if (source.m_269533_(DamageTypeTags.f_268738_)) return super.m_6469_(source, amount);
        // Returns false on both sides, so the hit applies nothing; only the server poofs the
        // mirage.
        if (!m_9236_().f_46443_) poof();
        return false;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The client keeps the normal death handling, while the server replaces it with poof and
        // skips super.
        if (m_9236_().f_46443_) { super.m_6667_(source); return; }
        poof();
    }

    public void vanish() {
        // Server-only entry point used by vanishAllOf; on the client it does nothing.
        if (!m_9236_().f_46443_) poof();
    }

    private void poof() {
        // The effect plays before m_146870_, so it uses the mirage's last position.
        playTeleportEffect();
        m_146870_();
    }

    // Частицы и звук телепорта, рассылаемые с сервера.
    private void playTeleportEffect() {
        // Only a ServerLevel broadcasts the effect; on a client level nothing happens.
        if (m_9236_() instanceof ServerLevel sl) {
            // Six particles centred one block above the feet, with spread 0.3, 0.6, 0.3 and speed
            // 0.1.
            sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + 1.0, m_20189_(), 6, 0.3, 0.6, 0.3, 0.1);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11852_, SoundSource.NEUTRAL, 0.6F, 1.6F);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        UUID id = getOwnerUUID();
        // Owner is written only when set, while Life is always written.
        if (id != null) tag.m_128362_("Owner", id);
        tag.m_128405_("Life", life);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys keep the defaults: no owner and the full 600-tick life.
        if (tag.m_128403_("Owner")) setOwnerUUID(tag.m_128342_("Owner"));
        if (tag.m_128441_("Life")) life = tag.m_128451_("Life");
    }
}
