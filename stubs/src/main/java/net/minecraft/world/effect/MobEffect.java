// Stand-in for Minecraft's MobEffect (not the real class): an effect kind with category, colour and id.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    String id = "unknown";

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() { return category; }
    public int getColor() { return color; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
    public String getDescriptionId() { return "effect.minecraft." + id; }
    /** The registry path, e.g. "speed". */
    public String id() { return id; }

    @Override
    public String toString() { return "minecraft:" + id; }
}
