package com.torvero.nexus.speed;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladium.util.property.SyncType;

/**
 * The <b>Speed</b> ability: pressing it while sneaking switches the speed force
 * off, pressing it otherwise switches it on ({@link SpeedData#active}).
 * It also carries the synced properties for the energy bar and the
 * phase-grab and flurry animations.
 */
public class SpeedAbility extends Ability {

    /** Synced energy bar value (-1 until set). */
    public static final PalladiumProperty<Integer> BARS =
            new IntegerProperty("bars").sync(SyncType.EVERYONE).disablePersistence();

    /** The phase-grab animation flag, set by {@code PhasingEvents}. */
    public static final PalladiumProperty<Integer> GRAB =
            new IntegerProperty("phase_grab").sync(SyncType.EVERYONE).disablePersistence();

    /** The flurry animation flag. */
    public static final PalladiumProperty<Integer> FLURRY =
            new IntegerProperty("flurry").sync(SyncType.EVERYONE).disablePersistence();

    /**
     * BARS starts at -1 as an unset marker. The properties are unsaved, so the flags restart at
     * their defaults after a reload.
     */
    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        super.registerUniqueProperties(manager);
        manager.register(BARS, -1);
        manager.register(FLURRY, 0);
        manager.register(GRAB, 0);
    }

    /**
     * Runs once per press, on the server only. Sneaking always ends in off and any other press in
     * on, so repeated presses never toggle back.
     */
    @Override
    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        if (!enabled || !(entity instanceof ServerPlayer player)) { return; }
        SpeedData data = SpeedManager.get(player);

        // sneaking: switch the speed force off
        if (player.m_6144_()) {
            if (data.active) { data.active = false; }
            return;
        }

        // otherwise switch it on
        if (!data.active) {
            data.active = true;
        }
    }
}
