package com.torvero.nexus.flash;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.unlock.UnlockData;

import net.minecraft.network.chat.Component;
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
 * Activating starts Flash Time (slows the world through Timeclock at a fixed
 * energy cost per second, leaving speedsters unaffected); activating while
 * sneaking stops it. The active flag syncs to every client; the running
 * dilation itself is driven server-side by {@link FlashTime}.
 */
public class FlashTimeAbility extends Ability {

    /** 1 while dilation is running. Synced to everyone. */
    public static final PalladiumProperty<Integer> ACTIVE = new IntegerProperty("flash_time_active")
            .sync(SyncType.EVERYONE).disablePersistence();

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        super.registerUniqueProperties(manager);
        manager.register(HIDDEN_IN_BAR, false);
        // Defaults to 0, so a fresh instance reads as not running.
        manager.register(ACTIVE, 0);
    }

    @Override
    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder powerHolder, boolean enabled) {
        // Acts only on the server and only when enabled. Each activation runs this once.
        if (!enabled || !(entity instanceof ServerPlayer player)) {
            return;
        }
        // Without the flash_time unlock the player is denied and nothing starts.
        if (!UnlockData.has(player, "flash_time")) {
            UnlockData.deny(player, "flash_time");
            return;
        }
        // A sneaking activation stops the field only for its owner. Anyone else gets a message,
        // and another owner's field is left running.
        if (player.m_6144_()) {
            if (FlashTime.isOwner(player)) {
                FlashTime.stop(player.f_8924_, null);
            } else {
                player.m_5661_(Component.m_237113_("Flash Time is not on"), true);
            }
        } else {
            FlashTime.start(player);
        }
    }

    /**
     * Works on any side because ACTIVE is synced to everyone. Returns false without the speedster
     * power or the flash_time instance.
     */
    public static boolean isActive(Player player) {
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return false;
        }
        var instance = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "flash_time");
        return instance != null && instance.getProperty(ACTIVE) == 1;
    }
}
