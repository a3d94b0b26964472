// Stand-in for Minecraft's TridentItem (not the real class): let go after ten ticks of drawing, it is thrown.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }

    /** releaseUsing: after ten ticks the trident leaves the hand at 2.5 blocks a tick. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (m_8105_(stack) - timeLeft < 10 || level.f_46443_) return;
        ThrownTrident trident = new ThrownTrident(level, user, stack);
        trident.m_6686_(user.m_20154_().f_82479_, user.m_20154_().f_82480_, user.m_20154_().f_82481_, 2.5F, 1.0F);
        level.m_7967_(trident);
        level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.TRIDENT_THROW, SoundSource.PLAYERS, 1.0F, 1.0F);
        stack.m_41774_(1);
    }
}
