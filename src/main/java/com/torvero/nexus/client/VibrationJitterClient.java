package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;

import java.util.ArrayDeque;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;

/**
 * Visible vibration: while a speedster's `vibrate` ability is enabled the
 * whole body jitters each frame - a side-to-side shiver with a soft up-down.
 * It's a render-time translation only (pushed before the player's render,
 * undone straight after), so the hitbox, position and gameplay are untouched.
 *
 * It applies to every rendered player, based on their synced power data,
 * so other players see it too.
 */
@Mod.EventBusSubscriber(modid = "torvero_nexus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class VibrationJitterClient {
    // Noticeable at close range, but not so large it hides the model entirely.
    private static final float JITTER_SIDEWAYS = 0.18f;
    private static final float JITTER_UP = 0.05f;

    /**
     * Pre/post are paired per entity - a stack checks that the post undoes
     * exactly what the matching pre applied.
     */
    private static final ArrayDeque<float[]> APPLIED = new ArrayDeque<>();
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    private VibrationJitterClient() {
    }

    @SubscribeEvent
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        // More than 16 unmatched entries means some post never matched its pre. Clearing drops
        // those stale undo values, so the stack cannot grow without bound.
        if (APPLIED.size() > 16) {
            APPLIED.clear(); // desynced pair from a cancelled render; self-heal
        }
        if (!(event.getEntity() instanceof Player player) || !isVibrating(player)) {
            return;
        }

        // Subtracting 0.5 centres each draw so the body shakes both ways. A draw of 0.9 gives 0.4
        // * 0.18 = 0.072 blocks sideways.
        float sx = (RANDOM.m_188501_() - 0.5f) * JITTER_SIDEWAYS;
        float sy = (RANDOM.m_188501_() - 0.5f) * JITTER_UP;
        float sz = (RANDOM.m_188501_() - 0.5f) * JITTER_SIDEWAYS;

        event.getPoseStack().m_252880_(sx, sy, sz);
        // The entity id sits in slot 0 so the post can tell whose offset is on top.
        APPLIED.push(new float[]{player.m_19879_(), sx, sy, sz});
    }

    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        float[] top = APPLIED.peek();
        // Only the player whose pre pushed the top entry pops it. Posts for other entities leave
        // the stack untouched.
        if (top == null || !(event.getEntity() instanceof Player player) || (int) top[0] != player.m_19879_()) {
            return;
        }

        APPLIED.pop();
        // Negating the stored offsets undoes exactly what the pre applied.
        event.getPoseStack().m_252880_(-top[1], -top[2], -top[3]);
    }

    private static boolean isVibrating(Player player) {
        return PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                && AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "vibrate");
    }
}
