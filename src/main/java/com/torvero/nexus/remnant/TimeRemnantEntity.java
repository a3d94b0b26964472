package com.torvero.nexus.remnant;

import com.torvero.nexus.breach.BreachEntities;
import com.torvero.nexus.breach.PortalEntity;
import com.torvero.nexus.sound.NexusSounds;
import com.torvero.nexus.speed.MobAggro;
import com.torvero.nexus.unlock.UnlockData;
import com.torvero.nexus.unlock.UnlockRules;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

/**
 * A conjured companion the player can switch between three stances:
 * <ul>
 *   <li>{@link RemnantMode#ATTACK ATTACK} — free-roams and attacks nearby hostiles.</li>
 *   <li>{@link RemnantMode#FOLLOW FOLLOW} — follows its owner.</li>
 *   <li>{@link RemnantMode#IDLE IDLE} — stands in place.</li>
 * </ul>
 */
public class TimeRemnantEntity extends PathfinderMob {

    /** Player walk speed attribute. */
    private static final double PLAYER_WALK_ATTRIBUTE = 0.1;
    /** Sprint speed factor. */
    private static final double SPRINT_FACTOR = 1.3;

    // --- Stat tuning ---
    /** Multiplier on the owner's attack damage. */
    private static final double DAMAGE_MULTIPLIER = 1.5;
    /** Speed I factor. */
    private static final double SPEED_I_FACTOR = 1.2;
    /** Square root of {@link #SPEED_I_FACTOR}; applied to the base movement speed. */
    private static final double SPEED_I_ATTRIBUTE_FACTOR = Math.sqrt(SPEED_I_FACTOR);
    /** Resistance I damage reduction. */
    private static final float RESISTANCE_I_REDUCTION = 0.22f;

    // --- Modes ---
    /** Base movement speed outside {@code FOLLOW} mode. */
    private static final double ROAM_SPEED = 0.28;
    /** Follow speed as a multiple of the player's walk attribute. */
    private static final double FOLLOW_SPEED_FACTOR = 1.5;
    /** Base movement speed in {@code FOLLOW} mode. */
    private static final double FOLLOW_SPEED = Math.sqrt(PLAYER_WALK_ATTRIBUTE * FOLLOW_SPEED_FACTOR) / SPRINT_FACTOR;

    /** Spawn sidestep from the owner, in blocks. */
    private static final double SIDE_DISTANCE = 1.0;
    /** Distance behind the owner's facing at which the portal opens. */
    private static final double PORTAL_BEHIND = 1.0;
    /** Lifetime of the auto-summoned portal, in ticks. */
    private static final int PORTAL_TICKS = 40;

    // --- Synced state ---
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
        SynchedEntityData.m_135353_(TimeRemnantEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> MODE =
        SynchedEntityData.m_135353_(TimeRemnantEntity.class, EntityDataSerializers.f_135028_);
    /** Per-player sequence number, assigned at summon. Saved to NBT. */
    private static final EntityDataAccessor<Integer> NUMBER =
        SynchedEntityData.m_135353_(TimeRemnantEntity.class, EntityDataSerializers.f_135028_);

    /** Ticks remaining before another jump is allowed — paces random hops while sprinting (dash jumps). */
    private int jumpCooldown = 0;

    /** Owner's current regeneration tier speed. Updated every 5 ticks by
     *  {@link #syncWithOwner()}. Paces the Remnant's healing. */
    private double ownerRegenSpeed = 0.25;
    /** Accumulated regeneration units — heal 2 HP when this reaches 10.
     *  Tracks fractional progress between ticks. */
    private double regenCarry = 0.0;

    /** Client-side per-tick hook; does nothing by default. */
    public static Consumer<TimeRemnantEntity> clientTickHook = remnant -> {};

    public TimeRemnantEntity(EntityType<? extends TimeRemnantEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) clientTickHook.accept(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The starting speed is the ROAM value, which matches the ATTACK mode set as the default
        // below.
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 30.0)
            .m_22268_(Attributes.f_22279_, ROAM_SPEED * SPEED_I_ATTRIBUTE_FACTOR)
            .m_22268_(Attributes.f_22281_, 1.0)   // overwritten by syncWithOwner
            .m_22268_(Attributes.f_22282_, 0.0)
            .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER, Optional.empty());
        // The default mode is ATTACK, consistent with the roam speed in createAttributes.
        this.f_19804_.m_135372_(MODE, RemnantMode.ATTACK.ordinal());
        // Stays 0 until spawnFor assigns a number or a load restores one.
        this.f_19804_.m_135372_(NUMBER, 0);
    }

    // --- Accessors ---
    public UUID getOwnerUUID() { return this.f_19804_.m_135370_(OWNER).orElse(null); }
    public void setOwnerUUID(UUID id) { this.f_19804_.m_135381_(OWNER, Optional.ofNullable(id)); }

    public RemnantMode getMode() { return RemnantMode.byId(this.f_19804_.m_135370_(MODE)); }

    /** Switches stance, clears pathing/target, and re-derives speed from the mode. */
    public void setMode(RemnantMode mode) {
        // MODE must be written first, because applyModeSpeed reads the mode back through getMode.
        this.f_19804_.m_135381_(MODE, mode.ordinal());
        applyModeSpeed();
        if (!this.m_9236_().f_46443_) {
            this.m_21573_().m_26573_();
            // ATTACK keeps its current target. Every other mode drops it.
            if (mode != RemnantMode.ATTACK) this.m_6710_(null);
        }
    }

    private void applyModeSpeed() {
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            // FOLLOW gives sqrt(0.1 × 1.5) / 1.3 ≈ 0.298, times sqrt(1.2) ≈ 0.326. ROAM gives 0.28
            // × 1.095 ≈ 0.307.
            speed.m_22100_((getMode() == RemnantMode.FOLLOW ? FOLLOW_SPEED : ROAM_SPEED) * SPEED_I_ATTRIBUTE_FACTOR);
        }
    }

    public int getNumber() { return this.f_19804_.m_135370_(NUMBER); }

    // --- AI ---
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new StayGoal());
        // Fleeing only happens in ATTACK mode. In FOLLOW or IDLE the Remnant never runs from
        // hostiles, even at low health.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<Mob>(this, Mob.class,
            e -> e instanceof Enemy, 16.0f, 1.0, 1.3, e -> true) {
            @Override
            public boolean m_8036_() {
                return TimeRemnantEntity.this.getMode() == RemnantMode.ATTACK
                    && TimeRemnantEntity.this.isLowHealth() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return TimeRemnantEntity.this.getMode() == RemnantMode.ATTACK
                    && TimeRemnantEntity.this.isLowHealth() && super.m_8045_();
            }
        });   // flee hostiles at low health — runs ahead of the attack goals below
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true) {
            @Override
            public boolean m_8036_() {
                return TimeRemnantEntity.this.getMode() == RemnantMode.ATTACK && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return TimeRemnantEntity.this.getMode() == RemnantMode.ATTACK && super.m_8045_();
            }
        });   // melee attack nearby hostiles/anyone attacking us
        this.f_21345_.m_25352_(3, new FollowOwnerGoal());     // follow the owner in FOLLOW mode
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0) {
            @Override
            public boolean m_8036_() {
                return TimeRemnantEntity.this.getMode() == RemnantMode.ATTACK && super.m_8036_();
            }
        });   // roam freely in ATTACK mode
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Attack-mode targeting: revenge on whoever but the owner hit the Remnant, then the nearest hostile.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return TimeRemnantEntity.this.getMode() == RemnantMode.ATTACK && super.m_8036_()
                    && !(TimeRemnantEntity.this.m_21188_() instanceof Player attacker
                        && attacker.m_20148_().equals(getOwnerUUID()));
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Mob>(this, Mob.class,
            10, true, false, e -> e instanceof Enemy) {
            @Override
            public boolean m_8036_() {
                return TimeRemnantEntity.this.getMode() == RemnantMode.ATTACK && super.m_8036_();
            }
        });   // nearest hostile mob
    }

    /** Keeps the Remnant's gear and regeneration aligned with the owner's every 5 ticks,
     *  and its attack damage every tick. */
    private void syncWithOwner() {
        UUID ownerId = getOwnerUUID();
        Player found = ownerId == null ? null : this.m_9236_().m_46003_(ownerId);
        // Syncing only happens while the owner is a ServerPlayer found in this level. Otherwise
        // gear, regeneration speed and attack damage keep their last values.
        if (!(found instanceof ServerPlayer owner)) return;

        // Gear
        if (f_19797_ % 5 == 0) {
            // Gear is only replaced when the stacks differ. Each replacement zeroes that slot's
            // drop chance again.
            if (!ItemStack.m_41728_(this.m_21205_(), owner.m_21205_())) {
                this.m_8061_(EquipmentSlot.MAINHAND, owner.m_21205_().m_41777_());
                this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
            }
            if (!ItemStack.m_41728_(this.m_21206_(), owner.m_21206_())) {
                this.m_8061_(EquipmentSlot.OFFHAND, owner.m_21206_().m_41777_());
                this.m_21409_(EquipmentSlot.OFFHAND, 0.0f);
            }
            // Regeneration tier
            ownerRegenSpeed = UnlockRules.REGENERATION_SPEED[
                UnlockData.get(owner).regenerationTier() - 1];
        }

        // Attack damage = owner's attack × DAMAGE_MULTIPLIER, minus the held weapon's flat bonus
        // (the weapon adds that back on top of the base value).
        double weaponDamage = 0.0;
        for (AttributeModifier m :
                this.m_21205_().m_41638_(EquipmentSlot.MAINHAND)
                        .get(Attributes.f_22281_)) {
            // Only ADDITION modifiers are subtracted, so any other operations on the held item
            // still scale the final value.
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) {
                weaponDamage += m.m_22218_();
            }
        }
        // The weapon's flat bonus is taken off here because the held weapon adds it back on top.
        // With owner attack 7 and a weapon bonus of 6: 1.5 × 7 − 6 = 4.5, and the weapon brings it
        // back to 10.5. The result is clamped at 0 when the bonus exceeds the scaled owner value.
        double base = Math.max(0.0,
            DAMAGE_MULTIPLIER * owner.m_21133_(Attributes.f_22281_) - weaponDamage);
        AttributeInstance attack = this.m_21051_(Attributes.f_22281_);
        // The 1e-4 tolerance keeps the base value from being rewritten every tick when it hasn't
        // really changed.
        if (attack != null && Math.abs(attack.m_22115_() - base) > 1e-4) {
            attack.m_22100_(base);
        }
    }

    private boolean isLowHealth() {
        // With 30 max health, this is true below 10.5 HP.
        return this.m_21223_() < this.m_21233_() * 0.35f;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        syncWithOwner();

        // Regenerate at the owner's current regeneration speed: heals 2 HP each time the
        // accumulated units reach 10.
        regenCarry += ownerRegenSpeed;
        // At the default speed of 0.25, this heals 2 HP every 40 ticks. Subtracting 10 instead of
        // resetting carries the remainder, e.g. speed 3 gives a carry of 12, which leaves 2.
        if (regenCarry >= 10.0) {
            regenCarry -= 10.0;
            // The 10 units are consumed even when the Remnant is dead or at full health, so
            // healing can't be banked.
            if (this.m_6084_() && this.m_21223_() < this.m_21233_()) {
                this.m_5634_(2.0f);
            }
        }

        RemnantMode mode = getMode();

        // Throttled target acquisition (every 5 ticks).
        if (mode == RemnantMode.ATTACK && f_19797_ % 5 == 0) {
            // Runs only in ATTACK mode, and only every fifth tick.
            scanMobs();
        }

        // Safety: drop stale targets outside attack mode.
        if (mode != RemnantMode.ATTACK && this.m_5448_() != null) {
            this.m_6710_(null);
        }

        // Sprint whenever mode != IDLE and the navigator has a path —
        // random roaming, follow, AND hunting a combat target all animate
        // identically. Sprint turns off once navigation completes.
        boolean sprint = mode != RemnantMode.IDLE && this.m_21573_().m_26572_();
        // The sprint flag is only written when it actually changes.
        if (sprint != this.m_20142_()) this.m_6858_(sprint);

        // Random jumps while sprinting on the ground — gives a dash-jump look.
        if (jumpCooldown > 0) jumpCooldown--;
        if (sprint && this.m_20096_() && jumpCooldown <= 0) {
            this.m_21569_().m_24901_();
            // The range is 40 to 79 ticks, since the random bound is exclusive.
            jumpCooldown = 40 + f_19796_.m_188503_(40);    // 2–4 seconds between jumps
        }
    }

    /** Draws hostile mobs within 16 blocks that are idle or hunting the owner onto this Remnant,
     *  clearing their aggro on the owner. */
    private void scanMobs() {
        UUID ownerId = getOwnerUUID();
        Player owner = ownerId == null ? null : this.m_9236_().m_46003_(ownerId);

        var mobs = this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(16.0),
            m -> m instanceof Enemy && m.m_6084_());
        for (Mob m : mobs) {
            LivingEntity target = m.m_5448_();
            // With no owner found, only mobs without a target are pulled.
            boolean huntingOwner = owner != null && target == owner;
            // Mobs already targeting anyone other than the owner are left alone.
            if (target != null && !huntingOwner) continue;

            // Owner aggro is only cleared when the owner is a ServerPlayer.
            if (owner instanceof ServerPlayer sp) MobAggro.forget(m, sp);

            m.m_6710_(this);
            m.m_6274_().m_21879_(MemoryModuleType.f_26372_, this);
        }
    }

    /**
     * Priority-0 goal that holds the Remnant still in {@link RemnantMode#IDLE IDLE}.
     * Claims the {@code MOVE} flag so lower-priority movement goals can't run.
     */
    private class StayGoal extends Goal {
        StayGoal() { this.m_7021_(EnumSet.of(Goal.Flag.MOVE)); }

        @Override
        public boolean m_8036_() { return getMode() == RemnantMode.IDLE; }

        @Override
        public boolean m_8045_() { return getMode() == RemnantMode.IDLE; }

        @Override
        public void m_8056_() { m_21573_().m_26573_(); }
    }

    /**
     * Follows the owner in {@link RemnantMode#FOLLOW FOLLOW} mode.
     *
     * <p>Moves in only when at least {@link #START_DISTANCE} away and stops at
     * {@link #STOP_DISTANCE} — the gap keeps it from oscillating on the player's heels.
     */
    private class FollowOwnerGoal extends Goal {
        private static final double START_DISTANCE = 6.0;
        private static final double STOP_DISTANCE = 3.0;

        private Player owner;

        FollowOwnerGoal() { this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }

        @Override
        public boolean m_8036_() {
            if (getMode() != RemnantMode.FOLLOW) return false;
            UUID id = getOwnerUUID();
            if (id == null) return false;
            Player p = m_9236_().m_46003_(id);
            // The follow only starts at 6 blocks or more. Once running, it continues until within
            // 3 blocks, so anywhere between 3 and 6 it neither starts nor stops.
            if (p == null || !p.m_6084_() || m_20270_(p) < START_DISTANCE) return false;
            owner = p;
            return true;
        }

        @Override
        public boolean m_8045_() {
            // The player cached at start is reused and is not looked up again while the goal runs.
            return getMode() == RemnantMode.FOLLOW && owner != null && owner.m_6084_()
                && m_20270_(owner) > STOP_DISTANCE;
        }

        @Override
        public void m_8056_() { m_21573_().m_5624_(owner, 1.0); }

        @Override
        public void m_8037_() {
            m_21573_().m_5624_(owner, 1.0);
            m_21563_().m_148051_(owner);
        }

        @Override
        public void m_8041_() {
            owner = null;
            m_21573_().m_26573_();
        }
    }

    /**
     * Right-click by the owner cycles the stance and shows the new one in the
     * action bar; anyone else gets the default interaction.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Non-owners, and any Remnant with no owner, fall through to the default interaction.
        if (player.m_20148_().equals(getOwnerUUID())) {
            if (!this.m_9236_().f_46443_) {
                RemnantMode next = getMode().next();
                setMode(next);
                player.m_5661_(
                    Component.m_237113_("Time Remnant #" + getNumber() + ": " + next.description()), true);
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    /**
     * Copies the player's name and equipment onto this Remnant and makes the
     * player its owner. Drop chances are zeroed so slain Remnants don't drop
     * the player's gear.
     */
    public void copyAppearance(Player p) {
        setOwnerUUID(p.m_20148_());
        this.m_6593_(p.m_7755_());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_8061_(slot, p.m_6844_(slot).m_41777_());
            this.m_21409_(slot, 0.0f);
        }
        // Copy the owner's non-harmful effects.
        for (MobEffectInstance effect : p.m_21220_()) {
            // Neutral and beneficial effects are copied, while harmful ones are skipped.
            if (effect.m_19544_().m_19483_() != MobEffectCategory.HARMFUL) {
                this.m_7292_(new MobEffectInstance(effect));
            }
        }
    }

    /**
     * Summons a Time Remnant beside {@code p} and opens a Breach portal just
     * behind it. Returns the spawned Remnant, or {@code null} if it could not
     * be created.
     */
    public static TimeRemnantEntity spawnFor(ServerPlayer p) {
        // Returns null off a ServerLevel, so callers must handle a missing Remnant.
        if (!(p.m_9236_() instanceof ServerLevel level)) return null;

        TimeRemnantEntity e = RemnantEntities.TIME_REMNANT.get().m_20615_(level);
        if (e == null) return null;

        // Prefer a spot at the player's side so the clone never spawns inside
        // the owner. If both sides are blocked, fall back to the owner's position.
        double yaw = Math.toRadians(p.m_146908_());
        // This is the vector perpendicular to facing. At yaw 0 (facing +Z) it is (−1, 0), so the
        // two candidates are x − 1 and x + 1.
        double rightX = -Math.cos(yaw);
        double rightZ = -Math.sin(yaw);
        boolean placed = false;
        for (double side : new double[] { SIDE_DISTANCE, -SIDE_DISTANCE }) {
            e.m_7678_(p.m_20185_() + rightX * side, p.m_20186_(), p.m_20189_() + rightZ * side,
                p.m_146908_(), p.m_146909_());
            // The positive side is tried first. Whichever side passes the level check first is
            // kept.
            if (level.m_45786_(e)) { placed = true; break; }
        }
        if (!placed) {
            e.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_());
        }
        e.m_5616_(p.m_6080_());
        e.f_20883_ = p.f_20883_;
        e.copyAppearance(p);
        ArrayList<Integer> alive = new ArrayList<>();
        for (TimeRemnantEntity r : ownedBy(level, p.m_20148_())) alive.add(r.getNumber());
        // The list is gathered before the new Remnant is added at the level-add call below. It
        // therefore holds only the owner's other living Remnants in this level, and never this
        // one.
        e.f_19804_.m_135381_(NUMBER, RemnantNumbering.nextSpawnNumber(p.m_20148_(), alive));
        e.m_20340_(true);
        // Set after copyAppearance so the Remnant starts at full health.
        e.m_21153_(e.m_21233_());

        level.m_7967_(e);
        // Played after the Remnant is placed and added, so the effect appears at its final
        // position.
        e.playTeleportEffect();

        PortalEntity portal = BreachEntities.PORTAL.get().m_20615_(level);
        if (portal != null) {
            // Portal opens behind the Remnant, opposite the player's facing.
            double facing = Math.toRadians(p.m_146908_());
            // This offsets opposite the facing vector. At yaw 0 the portal opens at z − 1 behind
            // the Remnant.
            portal.m_7678_(e.m_20185_() + Math.sin(facing) * PORTAL_BEHIND,
                          e.m_20186_(),
                          e.m_20189_() - Math.cos(facing) * PORTAL_BEHIND,
                          p.m_146908_(), 0f);
            portal.setLifetime(PORTAL_TICKS);
            level.m_7967_(portal);
        }
        return e;
    }

    /** All living Remnants owned by {@code owner} in {@code level} (empty if none). */
    public static List<TimeRemnantEntity> ownedBy(ServerLevel level, UUID owner) {
        // Returns a fresh list, so callers can modify it without touching the level's view.
        return new ArrayList<>(level.m_143280_(EntityTypeTest.m_156916_(TimeRemnantEntity.class),
            r -> r.m_6084_() && owner.equals(r.getOwnerUUID())));
    }

    /** Flat 22% mitigation, except for sources in the {@code f_268630_} damage tag. */
    @Override
    protected float m_6515_(DamageSource source, float amount) {
        float damage = super.m_6515_(source, amount);
        // Sources outside the tag keep 78%, e.g. 10 becomes 7.8.
        return source.m_269533_(DamageTypeTags.f_268630_) ? damage : damage * 0.78f;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Sources in this tag skip the retarget logic below.
        if (source.m_269533_(DamageTypeTags.f_268738_)) return super.m_6469_(source, amount);

        // Retargeting needs a hit that landed, on the server side, in ATTACK mode, from a player
        // who isn't the owner. Hits from the owner never cause retargeting.
        boolean hurt = super.m_6469_(source, amount);
        // Retarget immediately when hit by a player other than the owner.
        if (hurt && !this.m_9236_().f_46443_ && getMode() == RemnantMode.ATTACK
            && source.m_7639_() instanceof Player attacker
            && !attacker.m_20148_().equals(getOwnerUUID())) {
            this.m_6710_(attacker);
        }
        return hurt;
    }

    /** Announces the Remnant's death in chat to all players. */
    @Override
    public void m_6667_(DamageSource source) {
        // The death message goes to every player on the server, not only those in this level.
        if (!this.m_9236_().f_46443_ && this.m_9236_().m_7654_() != null) {
            Component message = source.m_6157_(this);
            for (ServerPlayer p : this.m_9236_().m_7654_().m_6846_().m_11314_()) {
                p.m_213846_(message);
            }
        }
        super.m_6667_(source);
    }

    /** A burst of particles plus the spawn sound. */
    private void playTeleportEffect() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_175830_,
                this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 25, 0.3D, 0.6D, 0.3D, 0.1D);
            NexusSounds.play(sl, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                NexusSounds.TIME_REMNANT_SPAWN.get(), 2.0f);
        }
    }

    // --- NBT ---
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        UUID id = getOwnerUUID();
        // The key is omitted when there is no owner. On load its absence leaves the owner empty.
        if (id != null) tag.m_128362_("Owner", id);
        tag.m_128405_("Mode", getMode().ordinal());
        tag.m_128405_("Number", getNumber());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without an "Owner" key the owner stays at its empty default.
        if (tag.m_128403_("Owner")) setOwnerUUID(tag.m_128342_("Owner"));
        // setMode is avoided here because it would also stop navigation and clear the target
        // during load.
        f_19804_.m_135381_(MODE, RemnantMode.byId(tag.m_128451_("Mode")).ordinal());   // set directly rather than via setMode
        applyModeSpeed();                                                               // re-derive speed from the restored mode
        f_19804_.m_135381_(NUMBER, tag.m_128451_("Number"));
    }
}
