// Stand-in for Minecraft's DefaultAttributes (not the real class): supplier per entity type (vanilla ones here, mod ones from EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.PLAYER, living().m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22283_, 4.0).m_22265_());
        put(EntityType.ARMOR_STAND, living().m_22265_());
        put(EntityType.VILLAGER, Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48.0).m_22265_());
        put(EntityType.ZOMBIE, Mob.m_21552_().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.ARMOR, 2.0).m_22265_());
        // Attack knockback stays at the mob default of 0 here, whereas Minecraft's warden sets it
        // to 1.5.
        put(EntityType.WARDEN, Mob.m_21552_().m_22268_(Attributes.f_22276_, 500.0).m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.KNOCKBACK_RESISTANCE, 1.0).m_22268_(Attributes.f_22281_, 30.0).m_22265_());
    }

    /** The living-entity base: max health, movement speed, armour, toughness, knockback resistance. */
    public static AttributeSupplier.Builder living() {
        return AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.ARMOR, 0.0).m_22268_(Attributes.f_22285_, 0.0).m_22268_(Attributes.KNOCKBACK_RESISTANCE, 0.0);
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
}
