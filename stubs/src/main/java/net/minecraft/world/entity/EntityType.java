// Stand-in for Minecraft's EntityType (not the real class): factory and size of a kind of entity.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> VANILLA = new LinkedHashMap<>();

    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt",
            Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    public static final EntityType<Player> PLAYER = vanilla("player",
            Builder.<Player>m_20704_(null, MobCategory.MISC).m_20716_().m_20699_(0.6F, 1.8F));
    public static final EntityType<Villager> VILLAGER = vanilla("villager",
            Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F));
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie",
            Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Warden> WARDEN = vanilla("warden",
            Builder.<Warden>m_20704_(Warden::new, MobCategory.MONSTER).m_20719_().m_20699_(0.9F, 2.9F));
    public static final EntityType<ArmorStand> ARMOR_STAND = vanilla("armor_stand",
            Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item",
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Arrow> ARROW = vanilla("arrow",
            Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<SpectralArrow> SPECTRAL_ARROW = vanilla("spectral_arrow",
            Builder.<SpectralArrow>m_20704_(SpectralArrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<ThrownTrident> TRIDENT = vanilla("trident",
            Builder.<ThrownTrident>m_20704_(ThrownTrident::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));

    /**
     * Types are kept in a local map keyed "minecraft:" plus the id. In Minecraft, types live in
     * the built-in entity type registry.
     */
    private static <T extends Entity> EntityType<T> vanilla(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        VANILLA.put("minecraft:" + id, type);
        return type;
    }

    /** The vanilla types by id ("minecraft:zombie"), for the entity type registry. */
    public static Map<String, EntityType<?>> vanillaTypes() { return VANILLA; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final String id;
    private String descriptionId;

    EntityType(EntityFactory<T> factory, EntityDimensions dimensions, boolean fireImmune, String id) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.id = id;
    }

    /** create: a new entity of this type in the level (null when the type has no factory). */
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    public EntityDimensions getDimensions() { return dimensions; }
    public boolean fireImmune() { return fireImmune; }

    /** The registry id's namespace, used for the translation key ("entity.<ns>.<path>"). */
    public void setDescriptionNamespace(String namespace) { descriptionId = "entity." + namespace + "." + id; }
    public String getDescriptionId() { return descriptionId != null ? descriptionId : "entity.minecraft." + id; }

    @Override
    public String toString() { return "EntityType[" + id + "]"; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The mob category is ignored and not stored here. The game's builder keeps it on the
         * type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.scalable(width, height); return this; }
        /**
         * This stub accepts and drops the tracking range, the update interval and noSummon. The
         * game's builder stores all three on the type.
         */
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        /** noSummon */
        public Builder<T> m_20716_() { return this; }
        /** fireImmune */
        public Builder<T> m_20719_() { fireImmune = true; return this; }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, dimensions, fireImmune, id);
        }
    }
}
