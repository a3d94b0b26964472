// Stand-in for Minecraft's Entity (not the real class): plain state for the mod's callers.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.threetag.palladium.entity.PalladiumEntityExtension;
import net.threetag.palladium.entity.TrailHandler;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityUtil;

public abstract class Entity implements PalladiumEntityExtension {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected static final EntityDataAccessor<Integer> DATA_SHARED_FLAGS_ID =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135032_);
    private static final EntityDataAccessor<Boolean> DATA_CUSTOM_NAME_VISIBLE =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    protected static final int FLAG_ONFIRE = 0, FLAG_SHIFT_KEY_DOWN = 1, FLAG_SPRINTING = 3, FLAG_SWIMMING = 4,
            FLAG_INVISIBLE = 5, FLAG_FALL_FLYING = 7;

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private TrailHandler trailHandler;
    private CompoundTag persistentData;

    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private EntityDimensions dimensions;
    private float yRot, xRot;
    /** Previous tick position / rotation (xo, yo, zo, yRotO). */
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_;
    /** Position at the start of this tick, used for interpolation (xOld, yOld, zOld). */
    public double f_19790_, f_19791_, f_19792_;

    public int f_19797_;
    public boolean f_19794_;
    public boolean f_19812_;
    public boolean f_19862_, verticalCollision;
    public boolean f_19864_;
    public float f_19789_;
    public int f_19802_;
    private boolean onGround;
    private int remainingFireTicks;
    private int airSupply = 300;
    private boolean noGravity, invulnerable;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Vec3 syncPos;
    private float syncYaw, syncPitch;
    private boolean syncOnGround;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.bb = dimensions.makeBoundingBox(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, 0);
        f_19804_.m_135372_(DATA_CUSTOM_NAME, Optional.empty());
        f_19804_.m_135372_(DATA_CUSTOM_NAME_VISIBLE, false);
        m_8097_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    // ---- identity ----
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource m_217043_() { return f_19796_; }
    /**
     * This stub returns one shared instance. In Minecraft, an entity's damage sources come from
     * its level.
     */
    public DamageSources m_269291_() { return DamageSources.INSTANCE; }

    /** Forge: data kept with the entity (saved as "ForgeData"). */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    @Override
    public TrailHandler palladium$getTrailHandler() {
        if (trailHandler == null) trailHandler = new TrailHandler();
        return trailHandler;
    }

    // ---- position and rotation ----
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public AABB m_20191_() { return bb; }
    public float m_20205_() { return dimensions.width(); }
    public float m_20206_() { return dimensions.height(); }
    public Pose m_20089_() { return m_6047_() ? Pose.CROUCHING : Pose.STANDING; }
    public EntityDimensions m_6972_(Pose pose) { return type.getDimensions(); }
    public float m_6143_() { return 0.0F; }
    public float getEyeHeight() { return dimensions.height() * 0.85F; }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20186_() + getEyeHeight(), m_20189_()); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { if (Float.isFinite(yaw)) yRot = yaw; }
    public void m_146926_(float pitch) { if (Float.isFinite(pitch)) xRot = Math.max(-90.0F, Math.min(90.0F, pitch)); }
    public void m_5616_(float yaw) { }

    /** setPos: moves the entity and its box. */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    /** setOldPosAndRot: the previous-tick values become the current ones. */
    public void setOldPosAndRot() {
        f_19854_ = f_19790_ = m_20185_();
        f_19855_ = f_19791_ = m_20186_();
        f_19856_ = f_19792_ = m_20189_();
        f_19859_ = yRot;
    }

    /** moveTo with rotation: sets position, rotation and the previous-tick values. */
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_146922_(yaw);
        m_146926_(pitch);
        m_6034_(x, y, z);
        setOldPosAndRot();
    }

    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void m_20219_(Vec3 pos) { m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    /** teleportTo: also drops a pending move from the other side, which the teleport supersedes. */
    public void m_6021_(double x, double y, double z) {
        syncPos = null;
        m_6027_(x, y, z);
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public float m_20270_(Entity other) {
        double dx = m_20185_() - other.m_20185_(), dy = m_20186_() - other.m_20186_(), dz = m_20189_() - other.m_20189_();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double distanceToSqr(Vec3 p) {
        double dx = m_20185_() - p.f_82479_, dy = m_20186_() - p.f_82480_, dz = m_20189_() - p.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The unit vector the entity looks along, from pitch and yaw (yaw 0 looks to +z). */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public Vec3 m_20154_() { return m_20252_(1.0F); }

    // ---- movement ----
    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }

    /** move: adds the vector, stopped by solid blocks (axis by axis), then updates ground and fall state. */
    public void m_6478_(MoverType type, Vec3 motion) {
        if (f_19794_) {
            m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
            return;
        }
        double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
        Iterable<VoxelShape> shapes = level.m_186434_(this, bb.m_82369_(motion));
        AABB box = bb;
        // Palladium's intangibility: blocks don't stop the entity sideways or upwards; it still lands.
        boolean phasing = this instanceof LivingEntity l && AbilityUtil.isTypeEnabled(l, Ability.INTANGIBILITY);
        double my = phasing && dy > 0 ? dy : Shapes.m_193135_(Direction.Axis.Y, box, shapes, dy);
        box = box.m_82386_(0, my, 0);
        double mx = phasing ? dx : Shapes.m_193135_(Direction.Axis.X, box, shapes, dx);
        box = box.m_82386_(mx, 0, 0);
        double mz = phasing ? dz : Shapes.m_193135_(Direction.Axis.Z, box, shapes, dz);
        box = box.m_82386_(0, 0, mz);
        position = new Vec3((box.f_82288_ + box.f_82291_) / 2.0, box.f_82289_, (box.f_82290_ + box.f_82293_) / 2.0);
        bb = box;
        boolean hitX = mx != dx, hitZ = mz != dz;
        f_19862_ = hitX || hitZ;
        verticalCollision = my != dy;
        onGround = verticalCollision && dy < 0;
        checkFallDamage(my, onGround);
        if (hitX || hitZ || verticalCollision)
            deltaMovement = new Vec3(hitX ? 0 : deltaMovement.f_82479_, verticalCollision ? 0 : deltaMovement.f_82480_, hitZ ? 0 : deltaMovement.f_82481_);
    }

    /** Fall bookkeeping after a move of dy: lands (causeFallDamage) or adds to the fall distance. */
    public void checkFallDamage(double dy, boolean onGround) {
        this.onGround = onGround;
        if (onGround) {
            if (f_19789_ > 0.0F) causeFallDamage(f_19789_, 1.0F, m_269291_().fall());
            m_183634_();
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }
    public void m_183634_() { f_19789_ = 0.0F; }

    // ---- flags ----
    protected boolean getSharedFlag(int bit) { return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & (1 << bit)) != 0; }

    protected void setSharedFlag(int bit, boolean on) {
        int flags = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, on ? flags | (1 << bit) : flags & ~(1 << bit));
    }

    public boolean m_20142_() { return getSharedFlag(FLAG_SPRINTING); }
    public void m_6858_(boolean sprinting) { setSharedFlag(FLAG_SPRINTING, sprinting); }
    public boolean m_6144_() { return getSharedFlag(FLAG_SHIFT_KEY_DOWN); }
    public void m_20260_(boolean down) { setSharedFlag(FLAG_SHIFT_KEY_DOWN, down); }
    public boolean m_6047_() { return m_6144_(); }
    public boolean m_20145_() { return getSharedFlag(FLAG_INVISIBLE); }
    public void setInvisible(boolean invisible) { setSharedFlag(FLAG_INVISIBLE, invisible); }
    public boolean m_6069_() { return getSharedFlag(FLAG_SWIMMING); }
    /**
     * Being in water or lava is always false in this stub. Minecraft reports it from the fluids
     * the entity touches.
     */
    public boolean m_20069_() { return false; }
    public boolean m_20077_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_6072_() { return true; }
    public int m_6062_() { return 300; }
    public void m_20301_(int air) { airSupply = air; }
    /**
     * The render radius is fixed at 64 blocks here. Minecraft scales the distance by the bounding
     * box size and the view scale.
     */
    public boolean m_6783_(double sqrDistance) { return sqrDistance < 64.0 * 64.0; }

    // ---- fire ----
    public boolean fireImmune() { return type.fireImmune(); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void m_20254_(int seconds) { if (!fireImmune()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_6060_() { return !fireImmune() && (remainingFireTicks > 0 || level.f_46443_ && getSharedFlag(FLAG_ONFIRE)); }

    // ---- names ----
    public Component m_7755_() {
        Component custom = getCustomName();
        return custom != null ? custom : Component.m_237115_(type.getDescriptionId());
    }

    public Component getCustomName() { return f_19804_.m_135370_(DATA_CUSTOM_NAME).orElse(null); }
    public boolean hasCustomName() { return getCustomName() != null; }
    public void m_6593_(Component name) { f_19804_.m_135381_(DATA_CUSTOM_NAME, Optional.ofNullable(name)); }
    public boolean isCustomNameVisible() { return f_19804_.m_135370_(DATA_CUSTOM_NAME_VISIBLE); }
    public void m_20340_(boolean visible) { f_19804_.m_135381_(DATA_CUSTOM_NAME_VISIBLE, visible); }

    // ---- riding ----
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }

    // ---- damage ----
    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved() || invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
    }

    /** hurt: plain entities only notice damage (hurtMarked); living entities override. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        f_19864_ = true;
        return false;
    }

    // ---- life cycle ----
    public boolean m_6084_() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public boolean m_213877_() { return isRemoved(); }
    public void m_142467_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142467_(RemovalReason.DISCARDED); }
    /** kill (the /kill command) */
    public void m_6074_() { m_142467_(RemovalReason.KILLED); }

    /** thunderHit: a lightning strike sets the entity on fire and hurts it by 5. */
    public void m_8038_(net.minecraft.server.level.ServerLevel level, LightningBolt bolt) {
        remainingFireTicks++;
        if (remainingFireTicks == 0) m_20254_(8);
        m_6469_(m_269291_().lightningBolt(), 5.0F);
    }

    /** interact: a player's use on this entity (mobs answer through mobInteract). */
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** tick: the base tick. The level calls this once per game tick. */
    public void m_8119_() { baseTick(); }

    /** For the plain sync: a position, rotation and ground state from the other side, applied at the start of the next tick. */
    public void syncTo(Vec3 pos, float yaw, float pitch, boolean onGround) {
        syncPos = pos;
        syncYaw = yaw;
        syncPitch = pitch;
        syncOnGround = onGround;
    }

    public void baseTick() {
        setOldPosAndRot();
        if (syncPos != null) {
            double dy = syncPos.f_82480_ - m_20186_();
            m_6034_(syncPos.f_82479_, syncPos.f_82480_, syncPos.f_82481_);
            m_146922_(syncYaw);
            m_146926_(syncPitch);
            syncPos = null;
            if (level.f_46443_) this.onGround = syncOnGround;
            else checkFallDamage(dy, syncOnGround);
        }
        f_19797_++;
        if (!level.f_46443_) {
            if (remainingFireTicks > 0) {
                if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
                else {
                    if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().onFire(), 1.0F);
                    remainingFireTicks--;
                }
            }
            setSharedFlag(FLAG_ONFIRE, remainingFireTicks > 0);
            // Every entity here takes 4 damage below the world, which only marks plain entities as
            // hurt. In Minecraft, a plain entity below the world is discarded, and only living
            // entities take this damage.
            if (m_20186_() < level.m_141937_() - 64) m_6469_(m_269291_().source(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD), 4.0F);
        }
        if (f_19802_ > 0) f_19802_--;
    }

    // ---- saving ----
    /** saveWithoutId: the entity's state, including the subclass data (addAdditionalSaveData). */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("PosX", m_20185_());
        tag.m_128347_("PosY", m_20186_());
        tag.m_128347_("PosZ", m_20189_());
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invisible", m_20145_());
        tag.m_128362_("UUID", uuid);
        if (hasCustomName()) tag.m_128359_("CustomName", getCustomName().getString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        setInvisible(tag.m_128471_("Invisible"));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) m_6593_(Component.m_237113_(tag.m_128461_("CustomName")));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    /** restoreFrom: copies another entity's saved state, UUID included (dimension change, respawn). */
    public void m_20361_(Entity other) {
        load(other.m_20240_(new CompoundTag()));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", m_20185_())
                + ", y=" + String.format("%.2f", m_20186_()) + ", z=" + String.format("%.2f", m_20189_()) + "]";
    }
}
