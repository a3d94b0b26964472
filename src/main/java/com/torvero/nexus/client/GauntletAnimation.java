package com.torvero.nexus.client;

import com.torvero.nexus.TorveRoNexus;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.threetag.palladium.client.model.animation.PalladiumAnimation;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;
import net.threetag.palladium.util.Easing;

/**
 * Raises both arms forward, following the head, while the gauntlet beam is
 * active. Only applies outside the first person view.
 */
public class GauntletAnimation extends PalladiumAnimation {

    /** Rest angle into the frame, in radians (90 degrees). */
    private static final float QUARTER_TURN = 1.5707964F;

    /** Turns the arms slightly inwards so the fists come closer together. */
    private static final float INWARDS = 0.12F;

    public GauntletAnimation(int priority) {
        super(priority);
    }

    @Override
    public void animate(Builder builder, AbstractClientPlayer player, HumanoidModel model, FirstPersonContext firstPersonContext, float partialTicks) {
        // When any condition fails nothing is set, and the arms are left to other animations.
        if (!firstPersonContext.firstPerson() && PowerUtil.hasPower(player, TorveRoNexus.SPEEDSTER_POWER)
                && AbilityUtil.isEnabled(player, TorveRoNexus.SPEEDSTER_POWER, "gauntlet_beam")) {
            // Follow the head so the arms aim where the player looks.
            float pitch = model.f_102808_.f_104203_;
            float yaw = model.f_102808_.f_104204_;

            // QUARTER_TURN is taken off the head pitch so a level gaze points the arms straight
            // forward and they tilt with the head. INWARDS is subtracted for the right arm and
            // added for the left, mirroring them toward each other.
            builder.get(PlayerModelPart.RIGHT_ARM)
                    .setXRotShortest(pitch - QUARTER_TURN).setYRotShortest(yaw - INWARDS).setZRotShortest(0).animate(Easing.INOUTSINE, 1);
            builder.get(PlayerModelPart.LEFT_ARM)
                    .setXRotShortest(pitch - QUARTER_TURN).setYRotShortest(yaw + INWARDS).setZRotShortest(0).animate(Easing.INOUTSINE, 1);
        }
    }
}
