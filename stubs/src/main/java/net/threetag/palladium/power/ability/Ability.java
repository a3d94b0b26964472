// Stand-in for Palladium's Ability (not the real class): an ability type whose hooks the power holder calls.
package net.threetag.palladium.power.ability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.util.property.BooleanProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladium.util.property.SyncType;
import net.threetag.palladiumcore.registry.PalladiumRegistry;

public class Ability {
    public static final PalladiumRegistry<Ability> REGISTRY =
            new PalladiumRegistry<>(new ResourceLocation("palladium", "abilities"));
    public static final PalladiumProperty<Boolean> HIDDEN_IN_BAR = new BooleanProperty("hidden_in_bar").sync(SyncType.EVERYONE);

    /** While enabled, the entity is invisible (LivingEntity's isInvisible asks) and passes through walls (Entity's move). */
    public static final Ability INVISIBILITY = new Ability(), INTANGIBILITY = new Ability();

    static {
        // The Palladium ability types power files may name; dummy and vibrate do nothing of their own.
        for (String id : new String[]{"dummy", "vibrate"}) {
            REGISTRY.register(new ResourceLocation("palladium", id), new Ability());
        }
        REGISTRY.register(new ResourceLocation("palladium", "invisibility"), INVISIBILITY);
        REGISTRY.register(new ResourceLocation("palladium", "intangibility"), INTANGIBILITY);
    }

    /** Configurable properties with their defaults; a power file may override them per ability. */
    private final PropertyManager propertyManager = new PropertyManager();

    public Ability() {
        withProperty(HIDDEN_IN_BAR, false);
    }

    public <T> Ability withProperty(PalladiumProperty<T> property, T value) {
        propertyManager.register(property, value);
        return this;
    }

    public PropertyManager getPropertyManager() {
        return propertyManager;
    }

    /** Properties unique to each instance (changed with AbilityInstance.setUniqueProperty). */
    public void registerUniqueProperties(PropertyManager manager) {
    }

    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
    }

    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
    }

    public void lastTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
    }

    @Override
    public String toString() {
        ResourceLocation id = REGISTRY.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
