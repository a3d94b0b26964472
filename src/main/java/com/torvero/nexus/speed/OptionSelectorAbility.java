package com.torvero.nexus.speed;

import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.OptionStatePacket;
import com.torvero.nexus.sound.NexusSounds;
import com.torvero.nexus.unlock.UnlockData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladium.util.property.SyncType;

/**
 * The <b>Speed Force Option Selector</b> ability. Pressing it while sneaking
 * opens the option selection; pressing it otherwise uses the selected option,
 * provided it has been unlocked.
 * <ul>
 *   <li>Option 0 — <b>Phasing</b>: active while the key is held.</li>
 *   <li>Option 1 — <b>Vibrating</b>: each press toggles vibration on or off.</li>
 *   <li>Option 2 — <b>Invisibility</b>: active while the key is held; on release
 *       it plays a 16-tick exit once it had become ready.</li>
 *   <li>Any other option — <b>Speed Mirage</b>: spends half of the energy bar
 *       and starts a charge-up.</li>
 * </ul>
 */
public class OptionSelectorAbility extends Ability {

    /** The option currently held (0 phasing, 2 invisibility), or -1 when none. */
    public static final PalladiumProperty<Integer> HELD =
            new IntegerProperty("held").sync(SyncType.EVERYONE).disablePersistence();

    /** The vibrating toggle (0 off, 1 on). */
    public static final PalladiumProperty<Integer> VIBRATING =
            new IntegerProperty("vibrating").sync(SyncType.EVERYONE).disablePersistence();

    /** Invisibility readiness, 1 once the held invisibility has been active for 30 ticks. */
    public static final PalladiumProperty<Integer> INVIS_READY =
            new IntegerProperty("invis_ready").sync(SyncType.EVERYONE).disablePersistence();

    /** Synced icon state. */
    public static final PalladiumProperty<Integer> ICON_STATE =
            new IntegerProperty("icon_state").sync(SyncType.EVERYONE).disablePersistence();

    /** The 16-tick invisibility exit, in progress (1 = playing). */
    public static final PalladiumProperty<Integer> INVIS_EXIT =
            new IntegerProperty("invis_exit").sync(SyncType.EVERYONE).disablePersistence();

    /** A Speed Mirage is on screen (0 off, 1 on). */
    public static final PalladiumProperty<Integer> MIRAGE_ALIVE =
            new IntegerProperty("mirage_alive").sync(SyncType.EVERYONE).disablePersistence();

    /** A Speed Mirage is charging up (0 off, 1 on). */
    public static final PalladiumProperty<Integer> MIRAGE_CHARGE =
            new IntegerProperty("mirage_charge").sync(SyncType.EVERYONE).disablePersistence();

    /**
     * All properties are unsaved, so after a reload nothing is held, vibrating is off and no exit
     * or mirage flag is set. HELD starts at -1, meaning nothing is held, not option 0.
     */
    @Override
    public void registerUniqueProperties(PropertyManager manager) {
        super.registerUniqueProperties(manager);
        manager.register(HIDDEN_IN_BAR, false);
        manager.register(HELD, -1);
        manager.register(VIBRATING, 0);
        manager.register(INVIS_READY, 0);
        manager.register(MIRAGE_CHARGE, 0);
        manager.register(INVIS_EXIT, 0);
        manager.register(MIRAGE_ALIVE, 0);
        manager.register(ICON_STATE, 0);
    }

    /**
     * Runs only on the server and only while enabled. Readiness is set once per hold, when the
     * enabled-tick count first reaches 30, and lastTick clears it again.
     */
    @Override
    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        // the held Invisibility becomes ready after 30 enabled ticks
        if (!enabled || !(entity instanceof ServerPlayer)) { return; }
        if (entry.getProperty(HELD) == SpeedOption.INVISIBILITY
                && entry.getProperty(INVIS_READY) == 0
                && entry.getEnabledTicks() >= SpeedManager.VIBRATE_LEAD_TICKS) {
            entry.setUniqueProperty(INVIS_READY, 1);
        }
    }

    /**
     * Runs once per press. A sneaking press only opens the selection and sends the current option
     * to that player alone; it never checks the unlock or uses the option.
     */
    @Override
    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        if (!enabled || !(entity instanceof ServerPlayer player)) { return; }
        SpeedData data = SpeedManager.get(player);

        // press while sneaking: open the option selection
        if (player.m_6144_()) {
            data.selecting = true;
            NexusNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new OptionStatePacket(data.selectedOption));
            return;
        }
        // Any normal press ends an open selection, even when the option then turns out to be
        // locked.
        data.selecting = false;

        // the chosen option must be unlocked before it can be used
        int option = data.selectedOption;
        // Every option other than 0, 1 and 2, negative ones included, needs the mirage unlock.
        String needed = switch (option) {
            case SpeedOption.PHASING -> "phasing";
            case SpeedOption.VIBRATING -> "vibrating";
            case SpeedOption.INVISIBILITY -> "invisibility";
            default -> "mirage";
        };
        // A locked option returns before any property or energy changes.
        if (!UnlockData.has(player, needed)) {
            UnlockData.deny(player, needed);
            return;
        }

        switch (option) {
            case SpeedOption.PHASING, SpeedOption.INVISIBILITY -> {
                // Phasing / Invisibility: held until the key is released (see lastTick)
                entry.setUniqueProperty(HELD, option);
            }
            case SpeedOption.VIBRATING -> {
                // Vibrating: toggle on/off
                boolean vibrating = entry.getProperty(VIBRATING) == 0;
                // 0 becomes 1, and any other value becomes 0.
                entry.setUniqueProperty(VIBRATING, vibrating ? 1 : 0);
            }
            default -> {
                // Mirage: spends half the energy bar and starts a 30-tick charge-up
                int cost = EnergyUse.units(SpeedManager.MIRAGE_ENERGY_FRACTION);
                // A press during a running charge-up does nothing: no energy is checked or spent,
                // and no message is shown.
                if (data.mirageCountdown <= 0) {
                    // The countdown, the charge flag and the sound follow only a successful spend.
                    if (EnergyUse.spend(player, cost)) {
                        data.mirageCountdown = SpeedManager.VIBRATE_LEAD_TICKS;
                        entry.setUniqueProperty(MIRAGE_CHARGE, 1);
                        NexusSounds.play(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                NexusSounds.SPEED_MIRAGE.get(), 2.0F);
                    } else {
                        player.m_5661_(
                                Component.m_237113_("A Speed Mirage needs half of the energy bar"), true);
                    }
                }
            }
        }
    }

    @Override
    public void lastTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        // Runs on release with no enabled check, so a release always clears the held option.
        if (!(entity instanceof ServerPlayer player)) { return; }
        SpeedData data = SpeedManager.get(player);
        // letting go while Invisibility was ready starts the 16-tick exit
        if (entry.getProperty(HELD) == SpeedOption.INVISIBILITY && entry.getProperty(INVIS_READY) == 1) {
            data.invisExitCountdown = SpeedManager.INVIS_EXIT_VIBRATE_TICKS;
            entry.setUniqueProperty(INVIS_EXIT, 1);
        }
        // These resets must stay after the exit check above, which reads HELD and INVIS_READY. In
        // the other order no exit would ever start.
        data.selecting = false;
        entry.setUniqueProperty(HELD, -1);
        entry.setUniqueProperty(INVIS_READY, 0);
    }
}
