/*
 * Plays a sound that follows one player. It starts almost silent, and each tick it moves a fade
 * level one fifth of the way toward 1 when the predicate holds, or toward 0 when it doesn't.
 * Volume is scaled by that level and the position is copied from the player. The sound stops
 * itself once the player is removed, or once it is unwanted and fully faded.
 */
package com.torvero.nexus.client;

import java.util.function.Predicate;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * A sound that follows one player, fades in and out, and stops when the player
 * is removed.
 */
public class PlayerLoopSound extends AbstractTickableSoundInstance {
    private final Player player;
    private final Predicate<Player> active;
    private final float baseVolume;

    public PlayerLoopSound(SoundEvent sound, Player player, Predicate<Player> active, float baseVolume) {
        super(sound, SoundSource.PLAYERS, RandomSource.m_216327_());
        this.player = player;
        this.active = active;
        this.baseVolume = baseVolume;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        // Starts at 1% of the base volume; the first tick then sets volume from the fade level,
        // 0.2 of base if wanted.
        this.f_119573_ = baseVolume * 0.01F;
        this.f_119574_ = 1.0F;
        this.f_119575_ = player.m_20185_();
        this.f_119576_ = player.m_20186_();
        this.f_119577_ = player.m_20189_();
    }

    // Fade over a quarter of a second tick to tick, so toggling an
    // effect never clicks.
    private float level = 0.0F;
    public static final float FADE_TICKS = 5.0F;

    @Override
    public void m_7788_() {
        if (this.player.m_213877_()) {
            this.m_119609_();
            return;
        }
        boolean wanted = this.active.test(this.player);
        float target = wanted ? 1.0F : 0.0F;
        float step = 1.0F / FADE_TICKS;
        // Clamps the change to one step per tick. Example: from 0 while wanted the level goes 0.2,
        // 0.4 and so on, and reaches 1.0 after five ticks. Near the target the exact difference is
        // added, so the level lands on 0 or 1 exactly.
        this.level += Math.max(-step, Math.min(step, target - this.level));
        this.f_119573_ = this.baseVolume * this.level;
        // Stops only when unwanted and fully faded. If the predicate turns true again mid-fade,
        // the level climbs back without a restart.
        if (!wanted && this.level <= 0.0F) {
            this.m_119609_();
            return;
        }
        this.f_119575_ = this.player.m_20185_();
        this.f_119576_ = this.player.m_20186_();
        this.f_119577_ = this.player.m_20189_();
    }
}
