/*
 * A Palladium ability that fires the gauntlet on server ticks while the ability is enabled and
 * held while sneaking, and mirrors the firing state into the GAUNTLET property that
 * isGauntletFiring reads. The cadence counter in SpeedManager is reset whenever firing stops or
 * the ability ends, so the next hold starts from zero.
 */
package com.torvero.nexus.lightning;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.speed.SpeedManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladium.util.property.SyncType;

/**
 * The lightning ability. While enabled and sneaking, the gauntlet fires each
 * tick; the firing state is synced to every client.
 */
public class LightningAbility extends Ability {

    /** 1 while the gauntlet is firing. Synced to everyone. */
    public static final PalladiumProperty<Integer> GAUNTLET = new IntegerProperty("gauntlet")
            .sync(SyncType.EVERYONE).disablePersistence();

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        super.registerUniqueProperties(manager);
        manager.register(HIDDEN_IN_BAR, false);
        manager.register(GAUNTLET, 0);
    }

    @Override
    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder powerHolder, boolean enabled) {
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        // Because && short-circuits, gauntletTick runs only when both earlier checks pass, and its
        // result decides whether this tick counts as firing.
        boolean firing = enabled && player.m_6144_() && LightningActions.gauntletTick(player);
        if (!firing) {
            // Reset the cadence so a fresh hold fires immediately.
            SpeedManager.get(player).gauntletTicks = 0;
        }
        // The property is written only when the value differs, which limits updates of this synced
        // property to transitions.
        int value = firing ? 1 : 0;
        if (entry.getProperty(GAUNTLET) != value) {
            entry.setUniqueProperty(GAUNTLET, value);
        }
    }

    @Override
    public void lastTick(LivingEntity entity, AbilityInstance entry, IPowerHolder powerHolder, boolean enabled) {
        // Both the cadence counter and the flag are cleared when the ability ends, since tick will
        // no longer run to reset them.
        if (entity instanceof ServerPlayer player) {
            SpeedManager.get(player).gauntletTicks = 0;
        }
        if (entry.getProperty(GAUNTLET) != 0) {
            entry.setUniqueProperty(GAUNTLET, 0);
        }
    }

    /** True while the player's gauntlet is firing. */
    public static boolean isGauntletFiring(Player player) {
        // The power check comes first; a player without the speedster power or without a lightning
        // instance counts as not firing.
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return false;
        }
        var instance = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "lightning");
        return instance != null && instance.getProperty(GAUNTLET) == 1;
    }
}
