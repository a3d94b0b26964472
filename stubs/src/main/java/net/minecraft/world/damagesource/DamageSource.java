// Stand-in for Minecraft's DamageSource (not the real class): a damage type plus the direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this(type.value(), directEntity, causingEntity);
    }

    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    public boolean m_269533_(TagKey<DamageType> tag) { return DamageTypeTags.contains(tag, type); }

    /** getLocalizedDeathMessage: "death.attack.<msgId>" with the victim (and the killer's name). */
    public Component m_6157_(LivingEntity victim) {
        // With a killer this stub adds ".player" to the key, but Minecraft uses the plain key then
        // and keeps ".player" for the victim's kill credit when no entity is set.
        String key = "death.attack." + type.msgId();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        return killer == null ? Component.m_237110_(key, victim.m_7755_())
                : Component.m_237110_(key + ".player", victim.m_7755_(), killer.m_7755_());
    }

    @Override
    public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
