package com.torvero.nexus.client;

import com.torvero.nexus.LightningTheme;
import com.torvero.nexus.TorveRoNexus;
import com.torvero.nexus.lightning.LightningColorAbility;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Lightning colour for a player, read from their Lightning Colour ability,
 * with the default when there is none.
 */
public final class PlayerLightningColor {

    private PlayerLightningColor() {
    }

    /**
     * Packs red, green and blue into 0xRRGGBB. Each channel keeps only its low 8 bits, so 300
     * becomes 44. Any runtime failure while reading the ability falls back to the theme default.
     */
    public static int of(Entity entity) {
        if (entity instanceof Player player) {
            try {
                AbilityInstance ability = AbilityUtil.getInstance(player,
                        TorveRoNexus.SPEEDSTER_POWER, "lightning_color");
                if (ability != null) {
                    int r = ability.getProperty(LightningColorAbility.RED);
                    int g = ability.getProperty(LightningColorAbility.GREEN);
                    int b = ability.getProperty(LightningColorAbility.BLUE);
                    return ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
                }
            } catch (RuntimeException ignored) {
            }
        }
        return LightningTheme.lightning;
    }

    /**
     * The preset that matches the colour. Custom colours match none and give 0.
     */
    public static int index(Entity entity) {
        // Bits above the low 24 are dropped, so a default that carries an alpha byte can still
        // match a preset.
        int colour = of(entity) & 0xFFFFFF;
        return colour == 0xD01418 ? 1
                : colour == 0xFFE20F ? 2 : 0;
    }
}
