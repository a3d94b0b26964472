// Stand-in for Forge's RegisterDimensionSpecialEffectsEvent (not the real class): dimension effects by effects id.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterDimensionSpecialEffectsEvent extends Event {
    /** effectsId: the "effects" id a dimension type names. */
    public void register(ResourceLocation effectsId, DimensionSpecialEffects effects) {
        DimensionSpecialEffects.register(effectsId, effects);
    }
}
