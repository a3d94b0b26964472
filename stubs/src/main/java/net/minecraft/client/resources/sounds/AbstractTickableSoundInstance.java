// Stand-in for Minecraft's AbstractTickableSoundInstance (not the real class): ticked by the sound manager until stopped.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        super(sound, source, random);
    }

    @Override
    public boolean m_7801_() { return stopped; }

    /** stop */
    protected final void m_119609_() {
        stopped = true;
        f_119578_ = false;
    }
}
