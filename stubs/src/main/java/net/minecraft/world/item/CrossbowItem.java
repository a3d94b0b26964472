// Stand-in for Minecraft's CrossbowItem (not the real class): drawn for its charge time and let go, it is charged.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class CrossbowItem extends Item {
    /** Ticks of drawing that load it; the use lasts three ticks longer and goes on until let go. */
    public static final int CHARGE_TICKS = 25;

    public CrossbowItem(Properties properties) { super(properties); }

    /** releaseUsing: drawn long enough, it is charged (the "Charged" tag) with the loading-end sound. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (m_8105_(stack) - timeLeft < CHARGE_TICKS || level.f_46443_
                || stack.m_41783_() != null && stack.m_41783_().m_128471_("Charged")) return;
        stack.m_41784_().m_128379_("Charged", true);
        level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.CROSSBOW_LOADING_END,
                SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
