// Stand-in for Minecraft's MobEffect (not the real class): an effect kind with category and id.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    String id = "unknown";

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory m_19483_() { return category; }

    @Override
    public String toString() { return "minecraft:" + id; }
}
