// Stand-in for Minecraft's SoundManager (not the real class): prints each sound played and ticks the tickable ones until stopped.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import standin.Out;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        if (sound instanceof TickableSoundInstance t && t.m_7801_()) return;
        Out.line("sound", String.format(Locale.ROOT, "%s volume %.2f pitch %.2f%s", sound.getLocation(),
                sound.getVolume(), sound.getPitch(), sound.isLooping() ? " (loop)" : ""));
        if (sound instanceof TickableSoundInstance || sound.isLooping()) playing.add(sound);
    }

    /** Ticks each tickable sound; stopped (and finished one-off) sounds leave. */
    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (s instanceof TickableSoundInstance t) {
                if (!t.m_7801_()) t.m_7788_();
                if (t.m_7801_()) playing.remove(s);
            }
        }
    }

    public void stopAll() {
        playing.clear();
    }
}
