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

    static {
        // The plain Palladium ability types power files may name; their effects come from the mod's own code.
        for (String id : new String[]{"dummy", "invisibility", "intangibility", "vibrate"}) {
            REGISTRY.register(new ResourceLocation("palladium", id), new Ability());
        }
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
