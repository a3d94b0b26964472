package com.torvero.nexus.lightning;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.speed.EnergyUse;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.threetag.palladium.power.PowerUtil;

/**
 * The Speedster's lightning blade. It can't be dropped, vanishes as an item entity,
 * and only lasts while a Speedster can pay its energy upkeep.
 */
public class LightningSwordItem extends SwordItem {

    public LightningSwordItem(Item.Properties props) {
        // SWORD_ATTACK_DAMAGE_BONUS and SWORD_ATTACK_SPEED_BONUS are SwordItem's damage and
        // attack-speed arguments, applied on top of LightningTier.INSTANCE.
        super(LightningTier.INSTANCE, LightningRules.SWORD_ATTACK_DAMAGE_BONUS,
                LightningRules.SWORD_ATTACK_SPEED_BONUS, props);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Runs only on the server and only for players; any other entity holding the sword never
        // pays upkeep.
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            // Every tick the holder must be a Speedster and pay a little energy; otherwise the whole stack is gone.
            boolean pays = PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                    && EnergyUse.spend(player, EnergyUse.units(LightningRules.SWORD_DRAIN_PER_TICK));
            // Because of the &&, energy is charged only once the Speedster check passes; failing
            // either check empties the stack.
            if (!pays) stack.m_41774_(stack.m_41613_());
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean hit = super.m_7579_(stack, target, attacker);
        target.m_20254_(LightningRules.SWORD_FIRE_SECONDS);
        // Duration 20 ticks is one second, at amplifier 0.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, LightningRules.SWORD_WITHER_TICKS, 0));
        return hit;
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, Player player) {
        return false;
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        // Returning true tells Forge to skip the item entity's own update after it is removed
        // here.
        entity.m_146870_();
        return true;
    }
}
