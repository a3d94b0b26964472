// Stand-in for Minecraft's CombatRules (not the real class): how armour and toughness reduce damage.
package net.minecraft.world.damagesource;

public class CombatRules {
    /** getDamageAfterAbsorb: armour takes off up to 80%, less against hard hits unless toughness is high. */
    public static float m_19272_(float damage, float armor, float toughness) {
        float hardness = 2.0F + toughness / 4.0F;
        float effective = Math.max(armor * 0.2F, Math.min(20.0F, armor - damage / hardness));
        return damage * (1.0F - effective / 25.0F);
    }
}
