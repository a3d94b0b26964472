// Stand-in for Minecraft's LivingEntity (not the real class): health, attributes, effects, equipment and damage.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityUtil;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private static final AttributeSupplier LIVING_DEFAULTS = DefaultAttributes.living().m_22265_();

    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    protected final Brain<?> brain = new Brain<>();

    public float f_20883_;
    protected float yHeadRot;
    public float f_20900_, f_20901_, f_20902_;
    public boolean f_20899_;
    private int noJumpDelay;
    public int hurtTime;
    protected boolean dead;
    protected float lastHurt;
    private float absorption;
    private int arrowCount;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    public boolean swinging;
    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier s = DefaultAttributes.getSupplier(type);
        this.supplier = s != null ? s : LIVING_DEFAULTS;
        m_21153_(m_21233_());
        f_20883_ = yHeadRot = m_146908_();
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    // ---- attributes ----
    /** getAttribute: made on first use from the type's defaults (or the attribute's own default). */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attribute == null ? null : attributes.computeIfAbsent(attribute, supplier::create);
    }

    public double m_21133_(Attribute attribute) { return m_21051_(attribute).getValue(); }
    public Map<Attribute, AttributeInstance> getAttributeInstances() { return attributes; }
    public float m_6113_() { return (float) m_21133_(Attributes.f_22279_); }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.ARMOR)); }

    // ---- health ----
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }
    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_()))); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * No Forge LivingHealEvent is posted here. In the game, heal first passes the amount through
     * that event and stops when the event is cancelled.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }
    public float m_6103_() { return absorption; }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0.0F, amount); }
    public boolean isDeadOrDying() { return m_21223_() <= 0.0F; }

    @Override
    public boolean m_6084_() { return !isRemoved() && m_21223_() > 0.0F; }

    public boolean m_6162_() { return false; }
    @Override
    public boolean m_6087_() { return !isRemoved(); }
    @Override
    public boolean m_6094_() { return m_6084_() && !m_5833_(); }
    @Override
    public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }
    public boolean m_21255_() { return getSharedFlag(FLAG_FALL_FLYING); }
    public boolean m_6147_() { return false; }
    public void m_21317_(int count) { arrowCount = count; }
    public int getArrowCount() { return arrowCount; }
    /**
     * The stinger count is dropped in this stub. The game keeps it in the entity's synched data.
     */
    public void m_21321_(int count) { }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public Brain<?> m_6274_() { return brain; }

    public float m_6080_() { return yHeadRot; }
    @Override
    public void m_5616_(float yaw) { yHeadRot = yaw; }
    @Override
    public float getEyeHeight() { return m_20206_() * 0.85F; }

    // ---- effects ----
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    /** isInvisible: the effect's flag, or Palladium's invisibility ability while enabled. */
    @Override
    public boolean m_20145_() { return super.m_20145_() || AbilityUtil.isTypeEnabled(this, Ability.INVISIBILITY); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    /** addEffect: a new effect is added, an existing one updated; true when something changed. */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return old.update(effect);
    }

    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }

    protected void tickEffects() {
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) {
            if (!m_9236_().f_46443_) applyEffectTick(e);
            if (!e.tick() && !m_9236_().f_46443_) activeEffects.remove(e.m_19544_(), e);
        }
        if (!m_9236_().f_46443_) setInvisible(m_21023_(MobEffects.f_19609_));
    }

    /** The few effects that act each tick: regeneration, poison and wither. */
    private void applyEffectTick(MobEffectInstance e) {
        MobEffect type = e.m_19544_();
        int interval = Math.max(1, (type == MobEffects.f_19615_ ? 40 : type == MobEffects.f_19614_ ? 25 : 50) >> e.m_19564_());
        if (e.getDuration() % interval != 0) return;
        if (type == MobEffects.f_19605_ && m_21223_() < m_21233_()) m_5634_(1.0F);
        else if (type == MobEffects.f_19614_ && m_21223_() > 1.0F) m_6469_(m_269291_().magic(), 1.0F);
        else if (type == MobEffects.f_19615_) m_6469_(m_269291_().wither(), 1.0F);
    }

    // ---- equipment ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Equipment attribute modifiers follow the stacks in the slots (checked each tick against a copy, by contents). */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot), before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (ItemStack.m_41728_(now, before)) continue;
            before.m_41638_(slot).forEach((a, mods) -> mods.forEach(m -> m_21051_(a).removeModifier(m)));
            now.m_41638_(slot).forEach((a, mods) -> mods.forEach(m -> {
                if (!m_21051_(a).hasModifier(m)) m_21051_(a).addTransientModifier(m);
            }));
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    /**
     * The hand and broadcast arguments are ignored, and the flag only lasts until the end of the
     * tick. The game also records the arm and the swing time and can send the swing to clients.
     */
    public void m_21011_(InteractionHand hand, boolean broadcast) {
        swinging = true;
    }

    public void m_7938_(Entity taken, int count) { }

    // ---- item use ----
    public boolean isUsingItem() { return !useItem.m_41619_(); }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.m_41720_().m_8105_(useItem) - useItemRemaining : 0; }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41720_().m_8105_(stack));
        if (MinecraftForge.EVENT_BUS.post(start) || start.getDuration() <= 0) return;
        useItem = stack;
        useItemRemaining = start.getDuration();
        usedItemHand = hand;
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        // The same item still in hand keeps the use going (the client's copy of the stack is replaced by syncs).
        if (!ItemStack.m_41656_(m_21120_(usedItemHand), useItem)) {
            stopUsingItem();
            return;
        }
        useItem = m_21120_(usedItemHand);
        LivingEntityUseItemEvent.Tick tick = new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining);
        if (MinecraftForge.EVENT_BUS.post(tick)) {
            stopUsingItem();
            return;
        }
        useItemRemaining = tick.getDuration();
        if (useItemRemaining > 0) useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        // A crossbow's use goes on until it is let go.
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_ && !(useItem.m_41720_() instanceof CrossbowItem)) completeUsingItem();
    }

    protected void completeUsingItem() {
        ItemStack stack = useItem;
        ItemStack result = stack.m_41720_().m_5922_(stack, m_9236_(), this);
        LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, stack, useItemRemaining, result);
        MinecraftForge.EVENT_BUS.post(finish);
        if (finish.getResultStack() != stack) setItemInHand(usedItemHand, finish.getResultStack());
        stopUsingItem();
    }

    /** releaseUsingItem: the use key let go early (bows fire here). */
    public void m_5810_() {
        if (isUsingItem()) {
            if (!MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining)))
                useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    // ---- damage ----
    /** hurt: LivingAttackEvent, hurt cooldown, then actuallyHurt; knockback and death follow. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This is a cut-down hurt. Shield blocking, waking a sleeping entity and helmet damage
        // from falling blocks are all absent, though the game handles them here.
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (source.m_269533_(DamageTypeTags.IS_FIRE) && m_21023_(MobEffects.FIRE_RESISTANCE)) return false;
        boolean full = true;
        if (f_19802_ > 10 && !source.m_269533_(DamageTypeTags.f_268738_)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            full = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        if (full) {
            f_19864_ = true;
            Entity direct = source.m_7640_();
            if (direct != null && !source.m_269533_(DamageTypeTags.IS_FALL)) {
                double dx = direct.m_20185_() - m_20185_(), dz = direct.m_20189_() - m_20189_();
                if (dx * dx + dz * dz > 1.0E-8) knockback(0.4, dx, dz);
            }
        }
        if (isDeadOrDying()) m_6667_(source);
        return true;
    }

    /** actuallyHurt: LivingHurtEvent, armour, magic, absorption, LivingDamageEvent, then health. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return;
        amount = getDamageAfterArmorAbsorb(source, hurt.getAmount());
        amount = m_6515_(source, amount);
        float afterAbsorb = Math.max(amount - m_6103_(), 0.0F);
        setAbsorptionAmount(m_6103_() - (amount - afterAbsorb));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterAbsorb);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        if (damage.getAmount() != 0.0F) m_21153_(m_21223_() - damage.getAmount());
    }

    /**
     * Armour items lose no durability here. In the game, this step also damages the worn armour.
     */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) return amount;
        return CombatRules.m_19272_(amount, m_21230_(), (float) m_21133_(Attributes.f_22285_));
    }

    /** getDamageAfterMagicAbsorb: the Resistance effect takes 20% per level. */
    protected float m_6515_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.BYPASSES_EFFECTS)) return amount;
        MobEffectInstance resistance = m_21124_(MobEffects.RESISTANCE);
        if (resistance != null && !source.m_269533_(DamageTypeTags.f_268630_))
            amount = Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        return amount;
    }

    /** die: LivingDeathEvent (cancel keeps it alive); mobs are removed, players stay dead for respawn. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (isRemoved() || dead) return;
        dead = true;
        if (!(this instanceof Player) && !m_9236_().f_46443_) m_142467_(RemovalReason.KILLED);
    }

    /**
     * No Forge LivingKnockBackEvent is posted, so nothing can cancel or change the knockback as it
     * can in the game.
     */
    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        f_19812_ = true;
        double len = Math.sqrt(x * x + z * z);
        Vec3 v = m_20184_(), push = new Vec3(x / len * strength, 0, z / len * strength);
        m_20334_(v.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_,
                v.f_82481_ / 2.0 - push.f_82481_);
    }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void m_6703_(LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    // ---- falling and jumping ----
    /** causeFallDamage: LivingFallEvent may cancel or change distance and multiplier. */
    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        float reduce = 3.0F + (jump == null ? 0.0F : jump.m_19564_() + 1.0F);
        int damage = (int) Math.ceil((event.getDistance() - reduce) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    public void m_6862_(boolean jumping) { f_20899_ = jumping; }

    /**
     * The jump power is fixed here. The game scales it by the jump factor of the block underfoot,
     * such as honey's.
     */
    protected float getJumpPower() { return 0.42F; }

    public void m_6135_() {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        double up = getJumpPower() + (jump == null ? 0.0 : 0.1 * (jump.m_19564_() + 1));
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, up, v.f_82481_);
        if (m_20142_()) {
            double yaw = Math.toRadians(m_146908_());
            m_20334_(v.f_82479_ - Math.sin(yaw) * 0.2, up, v.f_82481_ + Math.cos(yaw) * 0.2);
        }
        f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // ---- ticking ----
    /** Whether this side moves the entity itself (players on the client, everything else on the server). */
    protected boolean isControlledLocally() { return m_9236_().f_46443_ == (this instanceof Player); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        updatingUsingItem();
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        tickEffects();
        if (hurtTime > 0) hurtTime--;
        m_8107_();
        if (swinging) swinging = false;
    }

    /** aiStep: jump, then travel with the current input when this side moves the entity. */
    public void m_8107_() {
        if (noJumpDelay > 0) noJumpDelay--;
        if (isDeadOrDying() || !isControlledLocally()) return;
        if (f_20899_ && m_20096_() && noJumpDelay == 0) {
            m_6135_();
            noJumpDelay = 10;
        }
        serverAiStep();
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }

    protected void serverAiStep() { }

    /** travel: input turns into motion by yaw; the move, then gravity and friction. */
    public void m_7023_(Vec3 input) {
        double speed = m_20096_() ? m_6113_() * (m_20142_() ? 1.3 : 1.0) : (m_20142_() ? 0.026 : 0.02);
        double len = input.m_82556_();
        Vec3 v = m_20184_();
        if (len > 1.0E-7) {
            Vec3 in = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
            double yaw = Math.toRadians(m_146908_()), sin = Math.sin(yaw), cos = Math.cos(yaw);
            v = v.m_82520_(in.f_82479_ * cos - in.f_82481_ * sin, 0, in.f_82481_ * cos + in.f_82479_ * sin);
        }
        boolean flying = this instanceof Player p && p.m_150110_().f_35935_;
        m_20256_(v);
        m_6478_(MoverType.SELF, m_20184_());
        double friction = m_20096_() ? 0.546 : 0.91;
        v = m_20184_();
        double vy = flying ? v.f_82480_ * 0.6 : (m_20068_() ? v.f_82480_ : v.f_82480_ - 0.08) * 0.98;
        m_20334_(v.f_82479_ * friction, vy, v.f_82481_ * friction);
    }

    // ---- saving ----
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128350_("AbsorptionAmount", absorption);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        absorption = tag.m_128457_("AbsorptionAmount");
    }
}
