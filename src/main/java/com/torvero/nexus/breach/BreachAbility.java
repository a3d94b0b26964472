package com.torvero.nexus.breach;

import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.unlock.UnlockData;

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
 * A habilidade do Breach no poder da Speed Force.
 *
 * Ao ser ativada, exige o unlock "breach". Com Shift e o unlock "breach_navigation",
 * abre a janela de destinos; senão, alterna a carga do portal.
 */
public class BreachAbility extends Ability {

    /** Carga do portal, sincronizada só com o próprio jogador e sem persistir no save. */
    public static final PalladiumProperty<Integer> CHARGING =
            new IntegerProperty("breach_charging").sync(SyncType.SELF).disablePersistence();

    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        // The parent's properties are registered first, and the two below are added to them.
        super.registerUniqueProperties(manager);
        // Visível na barra da Palladium.
        manager.register(HIDDEN_IN_BAR, false);
        // Carga inicial zerada.
        manager.register(CHARGING, 0);
    }

    /**
     * Runs when the ability is enabled; disabled calls and non-server players do nothing. The base
     * "breach" unlock is checked before navigation, so a player without it never reaches the
     * destination window.
     */
    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        if (!enabled) {
            return;
        }
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        // Sem o unlock base, nada de portal (UnlockData.deny notifica o jogador).
        if (!UnlockData.has(player, "breach")) {
            UnlockData.deny(player, "breach");
            return;
        }
        // Com o Breach Navigation, Shift+tecla abre a janela de destinos.
        if (player.m_6144_() && UnlockData.has(player, "breach_navigation")) {
            // Opens the window with an empty message and returns before toggling, so Shift never
            // changes the charge.
            BreachData.sync(player, true, "", false);
            return;
        }
        // Alterna a carga do portal.
        BreachPortal.toggleCharging(player);
    }

    /** True enquanto a carga do portal desta habilidade está ativa. */
    public static boolean isCharging(Player player) {
        if (!PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)) {
            return false;
        }
        AbilityInstance entry = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed_force_breach");
        // CHARGING only ever holds 0 or 1. A missing ability instance counts as not charging.
        return entry != null && entry.getProperty(CHARGING) == 1;
    }

    /** Servidor: define o estado de carga do portal. */
    static void setCharging(ServerPlayer player, boolean on) {
        // Without the ability instance the call does nothing.
        AbilityInstance entry = AbilityUtil.getInstance(player, TorveRoNexus.SPEEDSTER_POWER, "speed_force_breach");
        if (entry != null) {
            entry.setUniqueProperty(CHARGING, on ? 1 : 0);
        }
    }
}
