// Stand-in for Palladium's ability bar HUD (not the real class): the shown abilities and energy bars, drawn as text.
package net.threetag.palladium.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.threetag.palladium.power.PowerHolder;
import net.threetag.palladium.power.PowerManager;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.energybar.EnergyBar;

public final class AbilityBar {
    public record Entry(ResourceLocation power, String key, AbilityInstance instance) {
    }

    private AbilityBar() {
    }

    /** The abilities on the bar, in power and file order: all but those whose hidden_in_bar is true. */
    public static List<Entry> shown(LivingEntity entity) {
        List<Entry> list = new ArrayList<>();
        for (PowerHolder holder : PowerManager.getHolders(entity).values()) {
            holder.getAbilities().forEach((key, instance) -> {
                if (!Boolean.TRUE.equals(instance.getProperty(Ability.HIDDEN_IN_BAR))) {
                    list.add(new Entry(holder.getPower().getId(), key, instance));
                }
            });
        }
        return list;
    }

    /** The HUD overlay: one line per shown ability ("1 speed", "*" when enabled), then the energy bars. */
    public static void render(ForgeGui gui, GuiGraphics g, float partialTick, int width, int height) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        Font font = Minecraft.m_91087_().f_91062_;
        int y = 4;
        List<Entry> bar = shown(player);
        if (!bar.isEmpty()) g.m_280163_(new ResourceLocation("palladium", "textures/gui/ability_bar.png"), 0, 0, 0, 0, 24, bar.size() * 10 + 4, 64, 64);
        for (int i = 0; i < bar.size(); i++, y += 10) {
            AbilityInstance instance = bar.get(i).instance();
            g.m_280056_(font, (i + 1) + " " + bar.get(i).key() + (instance.isEnabled() ? " *" : ""), 4, y,
                    instance.isEnabled() ? 0xFFFFFF55 : 0xFFFFFFFF, false);
        }
        if (bar.size() > PalladiumKeyMappings.ABILITY_KEYS.length) {
            int first = PalladiumKeyMappings.page() * PalladiumKeyMappings.ABILITY_KEYS.length + 1;
            g.m_280056_(font, "keys 1-5: " + first + "-" + (first + 4), 4, y, 0xFFAAAAAA, false);
            y += 10;
        }
        for (PowerHolder holder : PowerManager.getHolders(player).values()) {
            for (EnergyBar energy : holder.getEnergyBars().values()) {
                int color = 0xFF000000 | energy.getConfiguration().color().getRGB();
                g.m_280509_(4, y, 4 + 80 * energy.get() / Math.max(1, energy.getMax()), y + 3, color);
                g.m_280056_(font, String.format("%s %d/%d #%06X", energy.getConfiguration().name(), energy.get(),
                        energy.getMax(), color & 0xFFFFFF), 4, y + 4, color, false);
                y += 14;
            }
        }
    }
}
