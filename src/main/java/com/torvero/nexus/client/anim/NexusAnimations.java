package com.torvero.nexus.client.anim;

import com.mojang.logging.LogUtils;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers the mod's player-animation layers and drives them.
 *
 * Two layers:
 *  - LOOP  (30): the looping states, held in one [ModifierLayer] -
 *                switching states is a [replaceAnimationWithFade].
 *  - ACTION (40): one-shot acts, above the loop layer.
 */
public final class NexusAnimations {

    private static final ResourceLocation LOOP_LAYER = new ResourceLocation("torvero_nexus", "loop");
    private static final ResourceLocation ACTION_LAYER = new ResourceLocation("torvero_nexus", "action");

    private static final int LOOP_FADE_TICKS = 6;
    private static final int ACTION_FADE_TICKS = 2;

    // The loop last requested per player, so unchanged requests are skipped.
    private static final Map<UUID, String> CURRENT_LOOP = new HashMap<>();

    private NexusAnimations() {
    }

    public static void register() {
        // The action layer has the higher priority (40 over 30), so one-shots play over the loop.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(LOOP_LAYER, 30, player -> new ModifierLayer<>());
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(ACTION_LAYER, 40, player -> new ModifierLayer<>());
    }

    @SuppressWarnings("unchecked")
    private static ModifierLayer<IAnimation> layer(AbstractClientPlayer player, ResourceLocation id) {
        Object data = PlayerAnimationAccess.getPlayerAssociatedData(player).get(id);
        // Null when no layer of this id is attached to the player, for example before register
        // ran. Callers then do nothing.
        return data instanceof ModifierLayer ? (ModifierLayer<IAnimation>) data : null;
    }

    private static KeyframeAnimation find(String name) {
        return PlayerAnimationRegistry.getAnimation(new ResourceLocation("torvero_nexus", name));
    }

    /**
     * Logs which of the mod's animations the registry actually holds, so a
     * pose that never changes reads as a missing file instead of a driver bug.
     */
    public static void logFound() {
        LogUtils.getLogger().info(
                "TorveRo Nexus: Player Animator loaded these animations: {}",
                PlayerAnimationRegistry.getModAnimations("torvero_nexus").keySet());
    }

    public static boolean exists(String name) {
        return find(name) != null;
    }

    /**
     * Start the looping state [name] (fade-blended), or fade OUT all looping,
     * if [name] is `null`. No-op when already playing.
     */
    public static void setLoop(AbstractClientPlayer player, String name) {
        ModifierLayer<IAnimation> layer = layer(player, LOOP_LAYER);
        if (layer == null) {
            return;
        }
        String current = CURRENT_LOOP.get(player.m_20148_());
        // Judge by identity AND liveness: a loop whose animation has stopped, or whose layer is
        // empty (a new entity for the same player), still reads as current, so it is started again.
        boolean ended = !(layer.getAnimation() instanceof KeyframeAnimationPlayer keyframe && keyframe.isActive());
        // A null request while nothing is current returns here whatever the layer holds.
        if (Objects.equals(current, name) && (name == null || !ended)) {
            return;
        }
        if (name == null) {
            CURRENT_LOOP.remove(player.m_20148_());
            // Fading to null blends the pose back out over LOOP_FADE_TICKS.
            layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(LOOP_FADE_TICKS, Ease.INOUTSINE), null);
        } else {
            CURRENT_LOOP.put(player.m_20148_(), name);
            KeyframeAnimation anim = find(name);
            layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(LOOP_FADE_TICKS, Ease.INOUTSINE),
                    anim == null ? null : new KeyframeAnimationPlayer(anim));
        }
    }

    /** Play a one-shot [name], restarting it each time. */
    public static void playAction(AbstractClientPlayer player, String name) {
        KeyframeAnimation anim = find(name);
        ModifierLayer<IAnimation> layer = layer(player, ACTION_LAYER);
        if (anim == null || layer == null) {
            return;
        }
        // Each call replaces whatever one-shot is playing, restarting it from the start with a
        // 2-tick fade.
        layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(ACTION_FADE_TICKS, Ease.INOUTSINE),
                new KeyframeAnimationPlayer(anim));
    }

    /** Forget cached loop state so loops re-arm cleanly. */
    public static void clear() {
        CURRENT_LOOP.clear();
    }
}
