package com.torvero.nexus.lightning;

import com.torvero.nexus.LightningTheme;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Lightning visuals (server-driven particles + sound, client sees them). */
public final class LightningEffects {
    private LightningEffects() {}

    /** Wraps our int {@code lightningCore} RGB into the {@code Vector3f}
     *  color that DustParticleOptions takes. */
    private static DustParticleOptions dust(float scale) {
        // Shifting and masking splits the packed RGB into 0..1 channels. For example, 0x33CCFF
        // gives 0.2, 0.8, 1.0.
        int rgb = LightningTheme.lightningCore;
        return new DustParticleOptions(new Vector3f(
                ((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F), scale);
    }

    /**
     * A flickering electric streak from {@code from} to {@code to}, dropping
     * dust every {@code spacing} blocks plus a spark on every other point.
     */
    public static void trail(ServerLevel level, Vec3 from, Vec3 to, double spacing) {
        Vec3 delta = to.m_82546_(from);
        double len = delta.m_82553_();
        // Returning here on near-zero length also keeps the next line from dividing by almost
        // zero.
        if (len < 1.0E-2) return;
        // Step has length spacing. Spacing must be greater than zero.
        Vec3 step = delta.m_82490_(spacing / len);
        // Truncation plus the inclusive loop gives count+1 points. For len 2.3 and spacing 0.5,
        // points fall at 0 through 2.0, stopping 0.3 short of to.
        int count = (int) (len / spacing);
        DustParticleOptions bolt = dust(0.8F);
        Vec3 p = from;
        for (int i = 0; i <= count; i++) {
            // jitter makes it read as a jagged arc, not a beam
            double jx = (level.f_46441_.m_188500_() - 0.5) * 0.18;
            double jy = (level.f_46441_.m_188500_() - 0.5) * 0.18;
            double jz = (level.f_46441_.m_188500_() - 0.5) * 0.18;
            level.m_8767_(bolt, p.f_82479_ + jx, p.f_82480_ + jy, p.f_82481_ + jz, 1, 0, 0, 0, 0);
            // Sparks fall only on even indices: 0, 2, 4 and so on.
            if ((i & 1) == 0)
                level.m_8767_(ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.08, 0.08, 0.08, 0.02);
            p = p.m_82549_(step);
        }
    }

    /** A lightning strike at {@code at}: a visual-only bolt entity plus a
     *  particle/sound burst. */
    public static void strike(ServerLevel level, Vec3 at) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        // If no bolt is created, the particles and sound below still play.
        if (bolt != null) {
            bolt.m_20219_(at);
            bolt.m_20874_(true);   // visual only
            level.m_7967_(bolt);
        }
        level.m_8767_(ParticleTypes.f_175830_, at.f_82479_, at.f_82480_, at.f_82481_,
                24, 0.4, 0.4, 0.4, 0.25);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_,
                SoundEvents.f_12089_, SoundSource.PLAYERS, 0.6F, 1.6F);
    }
}
