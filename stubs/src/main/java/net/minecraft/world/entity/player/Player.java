// Stand-in for Minecraft's Player (not the real class): inventory, food, messages, attack and interaction.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.Out;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
    }

    public Player(Level level, String name, UUID uuid) { this(level, uuid, name); }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public boolean isCreative() { return abilities.instabuild; }

    /**
     * Always false in this stub; in Minecraft a player in spectator mode reports true, which
     * interactOn and the hit tests check.
     */
    @Override
    public boolean m_5833_() { return false; }

    @Override
    public boolean isInvulnerableTo(net.minecraft.world.damagesource.DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return pose == Pose.CROUCHING ? EntityDimensions.scalable(0.6F, 1.5F) : super.m_6972_(pose);
    }

    @Override
    public float getEyeHeight() { return m_6047_() ? 1.27F : 1.62F; }

    // ---- equipment lives in the inventory ----
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.getIndex(), stack);
        }
    }

    // ---- messages ----
    /** displayClientMessage: the action bar or chat line the player sees. */
    public void m_5661_(Component message, boolean actionBar) {
        Out.line(actionBar ? "actionbar" : "chat", message.getString());
    }

    public void m_213846_(Component message) { Out.line("chat", message.getString()); }

    // ---- ticking ----
    @Override
    public void m_8119_() {
        super.m_8119_();
        inventory.tick();
        if (!m_9236_().f_46443_) foodData.tick(this);
        cooldowns.tick();
    }

    @Override
    protected boolean isControlledLocally() { return m_9236_().f_46443_; }

    // ---- combat and interaction ----
    /** attack: AttackEntityEvent, then a hit with the attack damage; the held item's hurtEnemy on success. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // The hit is the raw attack-damage attribute; unlike Minecraft there is no attack-cooldown
        // scaling, critical bonus, enchantment damage or sweep.
        float damage = (float) m_21133_(Attributes.f_22281_);
        double knock = m_21133_(Attributes.f_22282_) + (m_20142_() ? 1.0 : 0.0);
        if (damage <= 0.0F) return;
        boolean hurt = target.m_6469_(m_269291_().m_269075_(this), damage);
        if (!hurt) return;
        if (knock > 0 && target instanceof LivingEntity living) {
            double yaw = Math.toRadians(m_146908_());
            living.knockback(knock * 0.5, Math.sin(yaw), -Math.cos(yaw));
            Vec3 v = m_20184_();
            m_20334_(v.f_82479_ * 0.6, v.f_82480_, v.f_82481_ * 0.6);
            m_6858_(false);
        }
        ItemStack held = m_21205_();
        if (target instanceof LivingEntity living && !held.m_41619_()) held.m_41720_().m_7579_(held, living, this);
        foodData.m_38703_(0.1F);
    }

    /** interactOn: the Forge interact events (cancel stops), then the entity's own interaction. */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        if (m_5833_()) return InteractionResult.PASS;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(this, target)))
            return InteractionResult.PASS;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, target)))
            return InteractionResult.PASS;
        // Unlike Minecraft, when the entity's own interaction does not consume the action, the
        // held item's interactLivingEntity is not tried next.
        return target.interact(this, hand);
    }

    /** drop: throws the stack from the eyes along the look; the item entity joins the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        // includeThrower is ignored in this stub, while Minecraft records the player as the item's
        // thrower, and the throw here has no random spread.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }

    /** The drop key: Forge's onDroppedByPlayer may refuse; otherwise one item (or the stack) leaves the held slot. */
    public boolean dropSelected(boolean fullStack) {
        ItemStack held = inventory.getSelected();
        if (held.m_41619_() || !held.m_41720_().onDroppedByPlayer(held, this)) return false;
        ItemStack thrown = held.m_41777_();
        int count = fullStack ? held.m_41613_() : 1;
        thrown.m_41764_(count);
        held.m_41774_(count);
        return m_36176_(thrown, true) != null;
    }

    /** What a new player object takes from the old one on respawn. */
    public void restoreFromOld(Player old) {
        // Only the four ability fields carry over here; Minecraft's restoreFrom can also carry the
        // inventory, experience and ender chest.
        abilities.f_35935_ = old.abilities.f_35935_;
        abilities.mayfly = old.abilities.mayfly;
        abilities.instabuild = old.abilities.instabuild;
        abilities.invulnerable = old.abilities.invulnerable;
    }
}
