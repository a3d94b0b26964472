/*
 * A mirage that also implements the player-animation interface and keeps its own animation stack,
 * with a loop layer at priority 30 and an action layer at 40. On the client, each tick advances
 * the stack and then drive picks the animations: the spawn clip once on the action layer, then the
 * run loop while horizontal movement per tick exceeds 0.05 blocks. The IAnimatedPlayer methods
 * hand the stack, its applier and a map of per-id animations to the animation library.
 */
package com.torvero.nexus.mirage.anim;

import com.torvero.nexus.mirage.MirageEntity;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;
import dev.kosmx.playerAnim.impl.animation.AnimationApplier;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Мираж, анимируемый через PlayerAnimator: держит собственный стек анимаций ({@link IAnimatedPlayer}).
 * На клиенте один раз проигрывает анимацию появления, а пока мираж движется — цикл бега.
 */
public class AnimatedMirage extends MirageEntity implements IAnimatedPlayer {
    /**
     * Fade-in lengths in ticks for loop switches and for the spawn clip.
     */
    private static final int RUN_FADE_TICKS = 4;
    private static final int SPAWN_FADE_TICKS = 2;
    /**
     * The test is strictly greater than this value: a move of 0.06 on x alone counts as running,
     * 0.04 counts as idle.
     */
    private static final double MOVING_SPEED = 0.05; // блок/тик

    /**
     * Filled and emptied only through playerAnimator_setAnimation and read through
     * playerAnimator_getAnimation.
     */
    private final Map<ResourceLocation, IAnimation> modAnimationData = new HashMap<>();
    private final AnimationStack animationStack = new AnimationStack();
    /**
     * The applier wraps the same stack that the layers are added to.
     */
    private final AnimationApplier animationApplier = new AnimationApplier(animationStack);
    private final ModifierLayer<IAnimation> loopLayer = new ModifierLayer<>();   // циклическая поза (бег)
    private final ModifierLayer<IAnimation> actionLayer = new ModifierLayer<>(); // разовые анимации (появление)

    /**
     * Set on the first client drive call even when mirage_spawn is missing, so the spawn clip is
     * tried only once.
     */
    private boolean spawnPlayed = false;
    // Текущая циклическая анимация; null — покой.
    private String currentLoop = null;

    public AnimatedMirage(EntityType<? extends MirageEntity> type, Level level) {
        super(type, level);
        // Layers are added once here and last for the entity's lifetime; drive only swaps the
        // animations inside them.
        animationStack.addAnimLayer(30, loopLayer);
        animationStack.addAnimLayer(40, actionLayer);
    }

    /**
     * Стек анимаций тикается и переключается только на клиенте.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            // The stack advances before drive, so a run clip that has just finished is seen as
            // inactive in the same tick.
            animationStack.tick();
            drive();
        }
    }

    private static KeyframeAnimation find(String name) {
        // Returns null when the registry has no animation under that name; callers then skip the
        // clip or leave the layer empty.
        return PlayerAnimationRegistry.getAnimation(
                new ResourceLocation("torvero_nexus", name));
    }

    /** Выбирает анимацию по смещению за тик: бег при движении, иначе без цикла. */
    private void drive() {
        if (!spawnPlayed) {
            spawnPlayed = true;
            KeyframeAnimation spawn = find("mirage_spawn");
            if (spawn != null) {
                actionLayer.replaceAnimationWithFade(
                        AbstractFadeModifier.standardFadeIn(SPAWN_FADE_TICKS, Ease.INOUTSINE),
                        new KeyframeAnimationPlayer(spawn));
            }
        }

        // Горизонтальное смещение с прошлого тика.
        boolean sprint = Math.hypot(m_20185_() - this.f_19854_, m_20189_() - this.f_19856_) > MOVING_SPEED;
        // null means no loop animation.
        String wanted = sprint ? "mirage_run" : null;

        // Закончившийся цикл бега перезапускаем.
        boolean ended = loopLayer.getAnimation() instanceof KeyframeAnimationPlayer kp && !kp.isActive();
        // Exits when the wanted loop is unchanged, unless it is the run loop and its player has
        // finished. For example, while running with currentLoop mirage_run and an ended clip, the
        // code falls through and restarts the run.
        if (Objects.equals(wanted, currentLoop) && !(wanted != null && ended)) return;
        // Updated before the lookup, so a missing mirage_run gives the layer null and later ticks
        // exit early.
        currentLoop = wanted;

        KeyframeAnimation anim = wanted == null ? null : find(wanted);
        // Switching to idle fades to a null animation, which empties the loop layer.
        loopLayer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(RUN_FADE_TICKS, Ease.INOUTSINE),
                anim == null ? null : new KeyframeAnimationPlayer(anim));
    }

    // ---- IAnimatedPlayer ----

    @Override
    public AnimationStack getAnimationStack() {
        return animationStack;
    }

    @Override
    public AnimationApplier playerAnimator_getAnimation() {
        return animationApplier;
    }

    @Override
    public IAnimation playerAnimator_getAnimation(ResourceLocation id) {
        return modAnimationData.get(id);
    }

    @Override
    public IAnimation playerAnimator_setAnimation(ResourceLocation id, IAnimation animation) {
        // A null animation removes the entry; either branch returns the previous value or null, as
        // Map does.
        return animation == null ? modAnimationData.remove(id) : modAnimationData.put(id, animation);
    }
}
