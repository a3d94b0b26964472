package com.torvero.nexus.client;

import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.TorveRoNexus;

import java.awt.Color;
import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.energybar.EnergyBar;
import net.threetag.palladium.power.energybar.EnergyBarConfiguration;
import net.threetag.palladium.power.energybar.EnergyBarReference;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Makes Palladium's energy bar show the chosen lightning colour.
 *
 * <p>Each tick we find the speedster's "speed_force" bar and, if its colour is
 * not the current lightning colour, swap in a configuration with the new
 * colour. The swap goes through a private field, so it may fail — in that
 * case the bar just keeps its original colour and no further attempts are made.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class EnergyBarColorClient {

    private static final EnergyBarReference ENERGY = new EnergyBarReference(TorveRoNexus.SPEEDSTER_POWER, "speed_force");
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Looked up once, on the first colour change, then reused.
     */
    private static Field configurationField;
    /**
     * Nothing resets this, so after one failure no further swap is tried for the rest of the
     * session.
     */
    private static boolean broken = false;

    private EnergyBarColorClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || broken) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }

        EnergyBar bar;
        try {
            // A failed lookup only skips this tick and is tried again next tick; it does not set
            // broken.
            bar = ENERGY.getEntry(player);
        } catch (RuntimeException e) {
            // The bar could not be looked up.
            return;
        }
        if (bar == null) {
            return;
        }

        try {
            EnergyBarConfiguration old = bar.getConfiguration();
            // Only the RGB bits decide. new Color(want) ignores the top byte and builds an opaque
            // colour.
            int want = LightningTheme.lightning & 0x00FFFFFF;
            if ((old.color().getRGB() & 0x00FFFFFF) == want) {
                return; // already the right colour
            }

            if (configurationField == null) {
                configurationField = EnergyBar.class.getDeclaredField("configuration");
                configurationField.setAccessible(true);
            }
            // Every other field is copied from the old configuration. Once the colour matches, the
            // check above returns early, so a swap happens once per colour change.
            configurationField.set(bar, new EnergyBarConfiguration(
                    old.name(), new Color(want), old.syncedValue(), old.maxValue(),
                    old.autoIncrease(), old.autoIncreaseInterval()));
        } catch (ReflectiveOperationException | RuntimeException e) {
            broken = true; // give up; colour stays as it was
            LOGGER.warn("Could not change the colour of the energy bar: {}", e.toString());
        }
    }
}
