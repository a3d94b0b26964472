/*
 * A looping sound that follows one player and stops itself once that player is removed or
 * PhaseState.isVibrationEffect no longer holds for them.
 */
package com.torvero.nexus.client;

import com.torvero.nexus.sound.NexusSounds;
import com.torvero.nexus.speed.PhaseState;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/** The looping vibrating hum: follows the player while their vibration effect is active. */
public class VibratingLoopSound extends AbstractTickableSoundInstance {
    private final Player player;

    public VibratingLoopSound(Player player) {
        super(NexusSounds.VIBRATING.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
        this.player = player;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0F;
        this.f_119574_ = 1.0F;
        // The position is copied at construction so the sound starts at the player before any tick
        // has run.
        this.f_119575_ = player.m_20185_();
        this.f_119576_ = player.m_20186_();
        this.f_119577_ = player.m_20189_();
    }

    @Override
    public void m_7788_() {
        // Stopping here lets VibratingSoundClient see the loop as finished, prune it, and start a
        // fresh one if the effect returns.
        if (player.m_213877_() || !PhaseState.isVibrationEffect(player)) {
            this.m_119609_();
            return;
        }
        this.f_119575_ = player.m_20185_();
        this.f_119576_ = player.m_20186_();
        this.f_119577_ = player.m_20189_();
    }
}
