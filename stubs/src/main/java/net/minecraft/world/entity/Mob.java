// Stand-in for Minecraft's Mob (not the real class): target, goal selectors, plain navigation and controls.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected final PathNavigation navigation = new PathNavigation(this);
    protected final LookControl lookControl = new LookControl(this);
    protected final JumpControl jumpControl = new JumpControl(this);
    private LivingEntity target;
    /** The navigation's speed modifier on the movement speed attribute. */
    public double speedModifier = 1.0;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes: the living defaults plus follow range and attack knockback. */
    public static AttributeSupplier.Builder m_21552_() {
        return DefaultAttributes.living().m_22268_(Attributes.f_22277_, 16.0).m_22268_(Attributes.f_22282_, 0.0);
    }

    /** registerGoals */
    protected void m_8099_() { }

    /** customServerAiStep */
    protected void m_8024_() { }

    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public JumpControl m_21569_() { return jumpControl; }
    public void m_21530_() { }
    /**
     * Minecraft's Mob first handles its own leash and spawn-egg interactions before mobInteract,
     * but this stub goes straight to mobInteract.
     */
    public void m_21409_(EquipmentSlot slot, float chance) { }

    @Override
    public float m_6113_() { return (float) (m_21133_(Attributes.f_22279_) * speedModifier); }

    public LivingEntity m_5448_() { return target; }

    /** setTarget: LivingChangeTargetEvent may cancel or change the new target. */
    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        target = event.getNewTarget();
    }

    /**
     * Unlike Minecraft's Mob, this stub has no sensing or move control, so neither is ticked here.
     * Only the goal selectors, navigation, the custom step, look control and jump control run.
     */
    @Override
    protected void serverAiStep() {
        if (target != null && !target.m_6084_()) m_6710_(null);
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        m_8024_();
        lookControl.tick();
        jumpControl.tick();
    }

    /** doHurtTarget: a melee hit with the attack damage and knockback attributes. */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        double knock = m_21133_(Attributes.f_22282_);
        boolean hurt = target.m_6469_(m_269291_().mobAttack(this), damage);
        // Unlike Minecraft's Mob, a hit here adds no enchantment damage or knockback and sets no
        // fire. The attacker is also not slowed after dealing knockback.
        if (hurt) {
            if (knock > 0 && target instanceof LivingEntity living) {
                double yaw = Math.toRadians(m_146908_());
                living.knockback(knock * 0.5, Math.sin(yaw), -Math.cos(yaw));
            }
        }
        return hurt;
    }

    /** interact: what a player's use on this mob does (mobInteract). */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    /** mobInteract */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
