// Stand-in for Minecraft's FoodData (not the real class): food level, saturation and exhaustion.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    /** addExhaustion */
    public void m_38703_(float amount) { exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F); }
    /** getExhaustionLevel */
    public float m_150380_() { return exhaustionLevel; }
    /** setExhaustion */
    public void m_150378_(float value) { exhaustionLevel = value; }

    /** Each 4 exhaustion costs saturation, then food; a well fed, hurt player heals now and then. */
    public void tick(Player player) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        if (foodLevel >= 18 && player.m_21223_() > 0 && player.m_21223_() < player.m_21233_()) {
            if (++tickTimer >= 80) {
                player.m_5634_(1.0F);
                m_38703_(6.0F);
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }
}
