// Stand-in for Palladium's PalladiumKeyMappings (not the real class): the ability bar keys and what pressing them does.
package net.threetag.palladium.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.threetag.palladium.power.PowerManager;

public final class PalladiumKeyMappings {
    private static final int[] DEFAULT_KEYS = {86, 66, 78, 77, 44}; // V B N M ,
    public static final KeyMapping[] ABILITY_KEYS = new KeyMapping[DEFAULT_KEYS.length];
    /** Pages through the bar, five abilities a page, when it shows more than the five keys. */
    public static final KeyMapping SWITCH_LIST = new KeyMapping("key.palladium.switch_ability_list", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, 88, "key.categories.palladium"); // X
    private static int page;
    // the bar entry each key pressed, so the release reaches the same ability
    private static final AbilityBar.Entry[] PRESSED = new AbilityBar.Entry[DEFAULT_KEYS.length];

    static {
        for (int i = 0; i < ABILITY_KEYS.length; i++) {
            ABILITY_KEYS[i] = new KeyMapping("key.palladium.ability_" + (i + 1), KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM, DEFAULT_KEYS[i], "key.categories.palladium");
        }
    }

    private PalladiumKeyMappings() {
    }

    /** Client tick (END): key N presses/releases the Nth ability shown on the local player's bar, on the server side. */
    public static void clientTick() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        while (SWITCH_LIST.m_90859_()) page++;
        for (int i = 0; i < ABILITY_KEYS.length; i++) {
            boolean down = player != null && ABILITY_KEYS[i].m_90857_();
            boolean clicked = false;
            while (ABILITY_KEYS[i].m_90859_()) clicked = true;
            if (down && PRESSED[i] == null) {
                PRESSED[i] = entry(player, i);
                send(player, PRESSED[i], true);
            } else if (!down && PRESSED[i] != null) {
                send(player, PRESSED[i], false);
                PRESSED[i] = null;
            } else if (!down && clicked && player != null) {
                // pressed and released within one tick: a press the server still sees once
                AbilityBar.Entry tap = entry(player, i);
                send(player, tap, true);
                send(player, tap, false);
            }
        }
    }

    private static AbilityBar.Entry entry(LivingEntity player, int index) {
        List<AbilityBar.Entry> bar = AbilityBar.shown(player);
        index += page() * ABILITY_KEYS.length;
        return index < bar.size() ? bar.get(index) : null;
    }

    /** The bar page the keys press, 0 when everything fits on one. */
    public static int page() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        int pages = player == null ? 1 : (AbilityBar.shown(player).size() + ABILITY_KEYS.length - 1) / ABILITY_KEYS.length;
        return pages <= 1 ? 0 : page % pages;
    }

    private static void send(LivingEntity player, AbilityBar.Entry entry, boolean down) {
        if (entry != null && player != null) PowerManager.keyInput(player.m_20148_(), entry.power(), entry.key(), down);
    }
}
