// Stand-in for Palladium's PalladiumClientEvents (not the real class): Palladium's client callbacks.
package net.threetag.palladium.event;

import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.threetag.palladium.client.model.animation.PalladiumAnimation;
import net.threetag.palladiumcore.event.Event;

public final class PalladiumClientEvents {
    /** Fired when Palladium (re)collects its player model animations. */
    public static final Event<RegisterAnimations> REGISTER_ANIMATIONS = new Event<>();

    private PalladiumClientEvents() {
    }

    public interface RegisterAnimations {
        void register(BiConsumer<ResourceLocation, PalladiumAnimation> registry);
    }
}
