// Stand-in for Minecraft's AbstractSoundInstance (not the real class): a sound's id, place, volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected float f_119573_ = 1.0F;  // volume
    protected float f_119574_ = 1.0F;  // pitch
    protected double f_119575_, f_119576_, f_119577_;  // x, y, z
    protected boolean f_119578_;       // looping
    protected int f_119579_;           // delay

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.location = sound.m_11660_();
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public boolean isLooping() { return f_119578_; }
    @Override public float getVolume() { return f_119573_; }
    @Override public float getPitch() { return f_119574_; }
}
