package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;

/**
 * Passive fall-damage reduction: while the speedster power is on, falls
 * deal 25% damage.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class FallEvents {

    public static final float DAMAGE_FACTOR = 0.25f;

    /** Falls whose reduced damage would be below this are negated outright.
     * Everything else takes the -75%. */
    public static final float MIN_DAMAGE = 1.0f;

    private FallEvents() {}

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return;
        }
        // Estimate the normal fall damage: 3 blocks of grace, plus one per
        // Jump Boost level.
        float jumpBonus = 0.0f;
        MobEffectInstance jump =
                player.m_21124_(MobEffects.f_19603_);
        if (jump != null) {
            // Adds one more block of grace than the value read here.
            jumpBonus = jump.m_19564_() + 1;
        }
        // Example: a 10-block fall with multiplier 1 gives 7; times 0.25 is 1.75, so the reduced
        // multiplier applies. At multiplier 1 with no Jump Boost, any fall under 7 blocks is fully
        // negated.
        float normal = (event.getDistance() - 3.0F - jumpBonus) * event.getDamageMultiplier();
        // Short drops whose reduced damage falls below the floor are negated
        // outright; a real fall still applies the -75%.
        if (normal * DAMAGE_FACTOR < MIN_DAMAGE) {
            // Cancelling drops the whole fall event, not just its damage.
            event.setCanceled(true);
            return;
        }
        // Multiplies rather than replaces, so earlier changes to the multiplier still count.
        event.setDamageMultiplier(event.getDamageMultiplier() * DAMAGE_FACTOR);
    }
}
