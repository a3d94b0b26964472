/*
 * Each use tick, cuts the remaining use time of bow, crossbow and spear items in proportion to
 * speed bars.
 */
package com.torvero.nexus.speed;

import net.minecraft.world.item.UseAnim;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

public final class UseSpeed {

    private static final double FRACTION_PER_BAR = 0.25D;

    private UseSpeed() {}

    /** Speeds charge-up drawing by shortening the remaining use duration based on speed bars. */
    public static void apply(LivingEntityUseItemEvent.Tick event, int bars, int tickCount) {
        if (bars <= 0) return;
        UseAnim animation = event.getItem().m_41780_();
        if (animation != UseAnim.BOW && animation != UseAnim.CROSSBOW && animation != UseAnim.SPEAR) return;
        double rate = bars * FRACTION_PER_BAR;
        // Spreads a fractional rate over ticks. At 2 bars the rate is 0.5, so extra alternates
        // between 0 and 1. At 8 bars the rate is 2, so extra is 2 every tick.
        int extra = (int) (Math.floor(rate * (tickCount + 1)) - Math.floor(rate * tickCount));
        if (extra > 0) event.setDuration(Math.max(1, event.getDuration() - extra));
    }
}
