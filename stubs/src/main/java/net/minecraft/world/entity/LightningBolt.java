// Stand-in for Minecraft's LightningBolt (not the real class): a short-lived bolt; the summon command does the striking.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() { }

    /** setVisualOnly */
    public void m_20874_(boolean visualOnly) { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (--life < 0 && !m_9236_().f_46443_) m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) { }

    @Override
    protected void m_7380_(CompoundTag tag) { }
}
