// Stand-in for Minecraft's BowItem (not the real class): letting go shoots an arrow whose power follows the ticks drawn.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Properties properties) { super(properties); }

    /** The power of a draw, 0..1: full after 20 ticks. */
    public static float powerForTime(int ticks) {
        float f = ticks / 20.0F;
        return Math.min(1.0F, (f * f + f * 2.0F) / 3.0F);
    }

    /** releaseUsing: a draw of at least 0.1 power shoots an arrow at three times the power; a full one is critical. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        float power = powerForTime(m_8105_(stack) - timeLeft);
        if (power < 0.1F || level.f_46443_) return;
        Arrow arrow = new Arrow(level, user);
        arrow.m_6686_(user.m_20154_().f_82479_, user.m_20154_().f_82480_, user.m_20154_().f_82481_, power * 3.0F, 1.0F);
        arrow.setCritArrow(power == 1.0F);
        level.m_7967_(arrow);
        level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS,
                1.0F, 1.0F / (level.f_46441_.m_188501_() * 0.4F + 1.2F) + power * 0.5F);
    }
}
