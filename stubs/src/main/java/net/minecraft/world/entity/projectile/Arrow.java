// Stand-in for Minecraft's Arrow (not the real class): an arrow, optionally tipped with a potion and colour.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private String potion;
    private int color = -1;

    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }

    public Arrow(Level level, LivingEntity shooter) { super(EntityType.ARROW, shooter, level); }

    /**
     * Minecraft applies the tipped potion's effects here; this stub only raises the target's
     * stuck-arrow count.
     */
    @Override
    protected void doPostHurtEffects(LivingEntity target) { target.m_21317_(target.getArrowCount() + 1); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (potion != null) tag.m_128359_("Potion", potion);
        if (color != -1) tag.m_128405_("Color", color);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Potion")) potion = tag.m_128461_("Potion");
        color = tag.m_128441_("Color") ? tag.m_128451_("Color") : -1;
    }
}
