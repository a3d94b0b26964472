// Stand-in for Palladium's PowersScreen (not the real class): lists the local player's powers, abilities and energy bars.
package net.threetag.palladium.client.screen.power;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.threetag.palladium.power.PowerHolder;
import net.threetag.palladium.power.PowerManager;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.energybar.EnergyBar;

public class PowersScreen extends Screen {
    public PowersScreen() {
        super(Component.m_237113_("Powers"));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280137_(f_96547_, "Powers", f_96543_ / 2, 10, 0xFFFFFFFF);
        LocalPlayer player = f_96541_.f_91074_;
        int y = 30;
        if (player == null || PowerManager.getHolders(player).isEmpty()) {
            g.m_280137_(f_96547_, "No powers", f_96543_ / 2, y, 0xFFAAAAAA);
        } else {
            for (PowerHolder holder : PowerManager.getHolders(player).values()) {
                g.m_280056_(f_96547_, holder.getPower().getName(), 20, y, 0xFFFFFF55, false);
                y += 12;
                for (AbilityInstance a : holder.getAbilities().values()) {
                    String state = (a.isEnabled() ? "enabled" : "off")
                            + (Boolean.TRUE.equals(a.getProperty(Ability.HIDDEN_IN_BAR)) ? ", hidden" : "");
                    g.m_280056_(f_96547_, "- " + a.getConfiguration().getKey() + " (" + state + ")", 30, y, 0xFFFFFFFF, false);
                    y += 10;
                }
                for (EnergyBar bar : holder.getEnergyBars().values()) {
                    g.m_280056_(f_96547_, "Energy " + bar, 30, y, 0xFF000000 | bar.getConfiguration().color().getRGB(), false);
                    y += 10;
                }
            }
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
