/*
 * Declares the mod's sound events in a deferred register under the torvero_nexus namespace, each
 * built by the private register helper, next to fixed playback volumes that callers pass to play.
 * The register fills its entries only once it is attached to the mod event bus, so the
 * RegistryObject fields have to be read after registration. The volumes are plain constants, not
 * bound to any sound, so each caller picks the one it needs.
 */
package com.torvero.nexus.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registered sound events of the mod, plus the volume used when each is played.
 */
public final class NexusSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "torvero_nexus");

    /**
     * Each registry path also becomes the sound id, so this one resolves to
     * torvero_nexus:flash_time_on and needs a matching sounds.json entry.
     */
    public static final RegistryObject<SoundEvent> FLASH_TIME_ON = register("flash_time_on");
    public static final RegistryObject<SoundEvent> FLASH_TIME_OFF = register("flash_time_off");
    public static final RegistryObject<SoundEvent> LIGHTNING_THROW = register("lightning_throw");
    public static final RegistryObject<SoundEvent> LIGHTNING_SWORD = register("lightning_sword");
    public static final RegistryObject<SoundEvent> OPEN_BREACH = register("open_breach");
    public static final RegistryObject<SoundEvent> SPEED_MIRAGE = register("speed_mirage");
    public static final RegistryObject<SoundEvent> TIME_REMNANT_SPAWN = register("time_remnant_spawn");
    public static final RegistryObject<SoundEvent> RUNNING = register("running");
    public static final RegistryObject<SoundEvent> LIGHTNING_GAUNTLET = register("lightning_gauntlet");
    public static final RegistryObject<SoundEvent> VIBRATING = register("vibrating");

    // ----- playback volumes -----
    public static final float FLASH_TIME_VOLUME = 4.0f;
    public static final float LIGHTNING_THROW_VOLUME = 1.5f;
    public static final float LIGHTNING_SWORD_VOLUME = 1.5f;
    public static final float OPEN_BREACH_VOLUME = 3.0f;
    public static final float SPEED_MIRAGE_VOLUME = 2.0f;
    public static final float TIME_REMNANT_SPAWN_VOLUME = 2.0f;
    public static final float VIBRATING_VOLUME = 1.0f;
    public static final float RUNNING_VOLUME = 0.7f;
    public static final float LIGHTNING_GAUNTLET_VOLUME = 1.2f;

    private NexusSounds() {}

    /**
     * The supplier runs only when the register fills, so the ResourceLocation is built then from
     * the captured name, with the same namespace as SOUNDS.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(
                new ResourceLocation("torvero_nexus", name)));
    }

    /** Plays a sound at a position for all nearby players. */
    public static void play(Level level, double x, double y, double z, SoundEvent sound, float volume) {
        // Pitch is fixed at 1.0 and the category is always PLAYERS, so only the caller's volume
        // varies between sounds.
        level.m_6263_(null, x, y, z, sound, SoundSource.PLAYERS, volume, 1.0f);
    }
}
