// Stand-in for PlayerAnimator's PlayerAnimationAccess (not the real class): each client player's animation stack and layers.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    private PlayerAnimationAccess() {
    }

    /** The player's layers, made by the registered factories on first access. */
    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        return DATA.computeIfAbsent(player, p -> {
            PlayerAssociatedAnimationData data = new PlayerAssociatedAnimationData(p);
            for (PlayerAnimationFactory.FactoryHolder.Entry e : PlayerAnimationFactory.ANIMATION_DATA_FACTORY.factories) {
                IAnimation layer = e.factory().invoke(p);
                if (layer != null) {
                    data.stack.addAnimLayer(e.priority(), layer);
                    data.set(e.id(), layer);
                }
            }
            return data;
        });
    }

    public static AnimationStack getPlayerAnimLayer(AbstractClientPlayer player) {
        return getPlayerAssociatedData(player).stack;
    }

    /** Once a client tick (the PlayerAnimator stand-in mod's listener): every player's stack advances. */
    public static void tickAll() {
        for (PlayerAssociatedAnimationData data : DATA.values().toArray(new PlayerAssociatedAnimationData[0])) {
            data.stack.tick();
        }
    }

    public static final class PlayerAssociatedAnimationData {
        private final AnimationStack stack;
        private final Map<ResourceLocation, IAnimation> layers = new HashMap<>();

        PlayerAssociatedAnimationData(AbstractClientPlayer player) {
            // A player that is not an IAnimatedPlayer gets a new empty stack in this stub;
            // PlayerAnimator throws IllegalArgumentException instead.
            this.stack = (Object) player instanceof IAnimatedPlayer animated ? animated.getAnimationStack() : new AnimationStack();
        }

        public IAnimation get(ResourceLocation id) {
            return layers.get(id);
        }

        public IAnimation set(ResourceLocation id, IAnimation animation) {
            return animation == null ? layers.remove(id) : layers.put(id, animation);
        }
    }
}
