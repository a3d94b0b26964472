package com.torvero.nexus.speed;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.mirage.MirageEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;
import net.threetag.palladium.util.property.PalladiumProperty;

/**
 * Per-tick upkeep for the option selector: runs the mirage spawn and
 * invisibility exit countdowns, and keeps the selector's icon state and
 * mirage-alive properties in sync.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus")
public final class MirageEvents {

    private MirageEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        SpeedData data = SpeedManager.get(player);
        boolean hasPower = PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER);

        // Counts down only while the player has the power and is alive; the charge property is
        // reset whether the mirage spawns or is aborted.
        if (data.mirageCountdown > 0) {
            if (hasPower && player.m_6084_()) {
                // Pre-decrement: a countdown of 1 spawns on this tick.
                if (--data.mirageCountdown == 0) {
                    MirageEntity.spawnFor(player);
                    setProperty(player, OptionSelectorAbility.MIRAGE_CHARGE, 0);
                }
            } else {
                // Power lost or player dead: abort the pending mirage.
                data.mirageCountdown = 0;
                setProperty(player, OptionSelectorAbility.MIRAGE_CHARGE, 0);
            }
        }

        // Invisibility exit flag is cleared when its countdown runs out or
        // the power is gone.
        if (data.invisExitCountdown > 0) {
            // Short-circuits: without the power no decrement happens and the flag is cleared at
            // once.
            if (!hasPower || --data.invisExitCountdown == 0) {
                data.invisExitCountdown = 0;
                setProperty(player, OptionSelectorAbility.INVIS_EXIT, 0);
            }
        }

        if (hasPower) {
            // Sneaking shows icon state 4; otherwise the selected option.
            int desired = player.m_6144_() ? SpeedOption.SELECT_ABILITY : data.selectedOption;
            // lastIconState changes only after a successful write, so a missing selector means the
            // write is retried every tick.
            if (desired != data.lastIconState
                    && setProperty(player, OptionSelectorAbility.ICON_STATE, desired)) {
                data.lastIconState = desired;
            }

            // Every 10 ticks, check whether one of the player's mirages still exists.
            if (player.f_19797_ % 10 == 0 && player.m_9236_() instanceof ServerLevel level) {
                boolean alive = !level.m_143280_(
                        EntityTypeTest.m_156916_(
                                MirageEntity.class),
                        m -> player.m_20148_().equals(m.getOwnerUUID())).isEmpty();
                int value = alive ? 1 : 0;
                // Written only when the value changes.
                if (value != data.lastMirageAlive) {
                    data.lastMirageAlive = value;
                    setProperty(player, OptionSelectorAbility.MIRAGE_ALIVE, value);
                }
            }
        }
    }

    /**
     * False when the player has no phase_options instance; only the icon update uses the result.
     */
    private static boolean setProperty(ServerPlayer player,
                                       PalladiumProperty<Integer> property,
                                       int value) {
        AbilityInstance selector =
                AbilityUtil.getInstance(
                        player, TorveRoNexus.SPEEDSTER_POWER, "phase_options");
        if (selector == null) {
            return false;
        }
        selector.setUniqueProperty(property, value);
        return true;
    }
}
