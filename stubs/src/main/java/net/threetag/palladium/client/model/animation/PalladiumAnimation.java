// Stand-in for Palladium's PalladiumAnimation (not the real class): code animations that pose a player's model parts.
package net.threetag.palladium.client.model.animation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.threetag.palladium.event.PalladiumClientEvents;
import net.threetag.palladium.util.Easing;

public abstract class PalladiumAnimation {
    private static Map<ResourceLocation, PalladiumAnimation> registry;
    private final int priority;

    public PalladiumAnimation(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public abstract void animate(Builder builder, AbstractClientPlayer player, HumanoidModel model,
                                 FirstPersonContext firstPersonContext, float partialTicks);

    /** Collects the animations through REGISTER_ANIMATIONS (on the client reload, or first use). */
    public static void reload() {
        Map<ResourceLocation, PalladiumAnimation> map = new LinkedHashMap<>();
        for (PalladiumClientEvents.RegisterAnimations l : PalladiumClientEvents.REGISTER_ANIMATIONS.listeners()) {
            l.register(map::put);
        }
        registry = map;
    }

    public static Map<ResourceLocation, PalladiumAnimation> getAnimations() {
        if (registry == null || registry.isEmpty()) reload();
        return registry;
    }

    /** Runs every animation by priority on the posed model (the player renderer calls this after setupAnim). */
    public static void applyAll(AbstractClientPlayer player, HumanoidModel<?> model, boolean firstPerson, float partialTicks) {
        List<PalladiumAnimation> list = new ArrayList<>(getAnimations().values());
        list.sort(Comparator.comparingInt(PalladiumAnimation::getPriority));
        for (PalladiumAnimation anim : list) {
            Builder builder = new Builder();
            anim.animate(builder, player, model, new FirstPersonContext(firstPerson), partialTicks);
            builder.parts.forEach((part, data) -> data.apply(part.of(model)));
        }
    }

    public enum PlayerModelPart {
        HEAD, RIGHT_ARM, LEFT_ARM;

        ModelPart of(HumanoidModel<?> m) {
            return switch (this) {
                case HEAD -> m.f_102808_;
                case RIGHT_ARM -> m.f_102811_;
                case LEFT_ARM -> m.f_102812_;
            };
        }
    }

    public record FirstPersonContext(boolean firstPerson) {
    }

    public static class Builder {
        private final Map<PlayerModelPart, PartAnimationData> parts = new EnumMap<>(PlayerModelPart.class);

        public PartAnimationData get(PlayerModelPart part) {
            return parts.computeIfAbsent(part, p -> new PartAnimationData());
        }
    }

    /** Target rotations (radians) blended in by ease(multiplier); "shortest" turns the short way round. */
    public static class PartAnimationData {
        private Float xRot, yRot, zRot;
        private Easing easing = Easing.LINEAR;
        private float multiplier = 1;

        public PartAnimationData setXRotShortest(float v) {
            xRot = v;
            return this;
        }

        public PartAnimationData setYRotShortest(float v) {
            yRot = v;
            return this;
        }

        public PartAnimationData setZRotShortest(float v) {
            zRot = v;
            return this;
        }

        public PartAnimationData animate(Easing easing, float multiplier) {
            this.easing = easing;
            this.multiplier = multiplier;
            return this;
        }

        private static float blend(float from, Float to, float t) {
            if (to == null) return from;
            float d = (float) Math.IEEEremainder(to - from, Math.PI * 2);
            return from + d * t;
        }

        void apply(ModelPart part) {
            float t = easing.apply(Math.max(0, Math.min(1, multiplier)));
            part.f_104203_ = blend(part.f_104203_, xRot, t);
            part.f_104204_ = blend(part.f_104204_, yRot, t);
            part.f_104205_ = blend(part.f_104205_, zRot, t);
        }
    }
}
