// Stand-in for Palladium's AbilityInstance (not the real class): one ability of a granted power, with its state.
package net.threetag.palladium.power.ability;

import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;

public class AbilityInstance {
    private final AbilityConfiguration configuration;
    private final PropertyManager propertyManager = new PropertyManager();
    private boolean enabled;
    private int enabledTicks;
    // key state sent by the client: held now, and a press not yet seen by the server tick
    private boolean keyDown;
    private boolean pressPending;

    public AbilityInstance(AbilityConfiguration configuration) {
        this.configuration = configuration;
        configuration.getAbility().registerUniqueProperties(propertyManager);
        configuration.applyTo(propertyManager);
    }

    public AbilityConfiguration getConfiguration() {
        return configuration;
    }

    public Ability getAbility() {
        return configuration.getAbility();
    }

    /** The unique properties of this instance. */
    public PropertyManager getPropertyManager() {
        return propertyManager;
    }

    /** The unique value when registered, else the configured value of the power file. */
    public <T> T getProperty(PalladiumProperty<T> property) {
        return propertyManager.isRegistered(property) ? propertyManager.get(property)
                : configuration.getPropertyManager().get(property);
    }

    public <T> void setUniqueProperty(PalladiumProperty<T> property, T value) {
        propertyManager.set(property, value);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getEnabledTicks() {
        return enabledTicks;
    }

    /** Key input from the client side's ability bar. */
    public void keyPressed(boolean down) {
        if (down && !keyDown) pressPending = true;
        keyDown = down;
    }

    /** One tick of the power on the server side: works out the enabled state and calls the ability's hooks. */
    public void tick(LivingEntity entity, IPowerHolder holder) {
        boolean should = keyCondition() && rangesMet(holder);
        Ability ability = getAbility();
        if (should && !enabled) {
            enabled = true;
            enabledTicks = 0;
            ability.firstTick(entity, this, holder, true);
        } else if (!should && enabled) {
            enabled = false;
            ability.lastTick(entity, this, holder, false);
        }
        ability.tick(entity, this, holder, enabled);
        if (enabled) enabledTicks++;
    }

    private boolean rangesMet(IPowerHolder holder) {
        for (AbilityConfiguration.PropertyRange r : configuration.getConditions()) {
            AbilityInstance other = holder.getAbilities().get(r.ability());
            PalladiumProperty<?> p = other == null ? null : other.propertyManager.getPropertyByName(r.property());
            if (p == null || !(other.getProperty(p) instanceof Number n)
                    || n.intValue() < r.min() || n.intValue() > r.max()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the key (or no key) lets it be enabled this tick; consumes a pending press. */
    private boolean keyCondition() {
        boolean pressed = pressPending;
        pressPending = false;
        return switch (configuration.getKeyType()) {
            case NONE -> true;
            case PRESS -> pressed;
            case HOLD -> keyDown || pressed;
        };
    }

    /** The client copy follows the server instance. */
    public void syncFrom(AbilityInstance server, boolean self) {
        enabled = server.enabled;
        enabledTicks = server.enabledTicks;
        propertyManager.syncFrom(server.propertyManager, self);
    }

    @Override
    public String toString() {
        return configuration.getKey() + (enabled ? " (enabled " + enabledTicks + ")" : "");
    }
}
