// Stand-in for Palladium's TrailSegmentEntity (not the real class): one client-only point of an entity's trail.
package net.threetag.palladium.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.threetag.palladium.client.renderer.trail.TrailRenderer;

public class TrailSegmentEntity extends Entity {
    public static final EntityType<TrailSegmentEntity> TYPE =
            EntityType.Builder.<TrailSegmentEntity>m_20704_(null, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20712_("palladium:trail_segment");
    int age;

    /**
     * Only the parent's level is used and the renderer argument is ignored here, whereas
     * Palladium's trail segment keeps its parent and renderer.
     */
    public TrailSegmentEntity(Entity parent, TrailRenderer renderer) {
        super(TYPE, parent.m_9236_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
