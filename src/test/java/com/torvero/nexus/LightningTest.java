/*
 * Plays the lightning and time abilities through the launcher, with one test per job and then
 * tests for the rules those jobs rest on. Each test sets energy, presses ability keys and reads
 * back entities, energy, attributes, the TimeClock tick rate and whitelist, and printed output via
 * saw. Tests that bill Flash Time by wall time replace Util.clock with a lambda reading the millis
 * field, which they advance by hand. The speedster and lightning helpers set up the bar, and all
 * lists entities of one type in the player's level.
 */
package com.torvero.nexus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvero.nexus.client.PlayerLightningColor;
import com.torvero.nexus.lightning.LightningAbility;
import com.torvero.nexus.lightning.LightningBoltEntity;
import com.torvero.nexus.lightning.LightningSwordItem;
import com.torvero.nexus.remnant.RemnantMode;
import com.torvero.nexus.remnant.TimeRemnantEntity;
import java.util.List;
import net.minecraft.Util;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.timeclock.TimeClock;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Lightning and time: C1 throw, C2 sword, C3 gauntlet, C4 colour, C5 Flash Time, C6 Time Remnants, C7 damage, C8 visuals. */
class LightningTest extends NexusTest {
    /**
     * Fake wall time in milliseconds, read through Util.clock; adding 1000 passes one second for
     * Flash Time's billing.
     */
    private long millis;

    @AfterEach
    void realClock() {
        // Runs after every test, failed ones included, so a replaced clock never carries over to
        // the next test.
        Util.clock = null;
    }

    /** A speedster with all steps unlocked: the bar is speed, lightning, flash_time, time_remnant, breach. */
    private void speedster(int energy) {
        becomeSpeedster();
        // speed on: standing still, the bar neither fills nor drains
        run("/nexus unlock Dev all", "tap ability_1", "tick 2");
        // Set only after speed is on, so the value the test checks is the one it asked for.
        energy(energy);
    }

    /** With 32 bars too, phasing, arm vortex and wall run join the bar and key 3 is lightning. */
    private void lightning(int energy) {
        speedster(energy);
        run("/nexus speedbar set Dev 32", "tick");
    }

    private Zombie zombie() {
        // The first zombie in the player's level; throws when there is none.
        return all(Zombie.class).get(0);
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // isInstance filters and cast narrows, so the list is typed without unchecked casts.
        return player().m_284548_().allEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void c1ThrownBoltHitsTheMobAheadAndGoes() {
        lightning(2000);
        run("/summon minecraft:zombie 0.5 ~ 8.5", "press ability_3", "tick 2", "tap attack");
        // A throw from 2000 leaves 1000; the locked-throw test shows a 300 bar spent whole on a
        // weaker bolt.
        assertEquals(1000, energy());
        assertEquals(1, all(LightningBoltEntity.class).size());
        run("tick 4");
        assertTrue(all(Zombie.class).stream().noneMatch(Zombie::m_6084_));
        assertTrue(saw("torvero_nexus:lightning_throw"));
        run("tick 12");
        // Within 16 ticks of the throw, the bolt that hit is gone.
        assertTrue(all(LightningBoltEntity.class).isEmpty());
        run("tap attack", "tick 2");
        assertEquals(1, all(LightningBoltEntity.class).size());
        run("tick 60");
        assertTrue(all(LightningBoltEntity.class).isEmpty(), "a miss ends past the simulation distance");
    }

    @Test
    void c2SwordComesForUseBoostsTheHitAndVanishesUnpaid() {
        lightning(2000);
        double bare = player().m_21133_(Attributes.f_22281_);
        run("/summon minecraft:zombie 0.5 ~ 2.5", "press ability_3", "tick 2", "tap use", "release ability_3", "tick 2", "print world");
        assertTrue(saw("animation lightning_sword"));
        assertTrue(player().m_21205_().m_41720_() instanceof LightningSwordItem);
        // Summoning the sword takes 2000 down to about 500, within 4.
        assertEquals(500, energy(), 4);
        // While the sword is held, the attack attribute reads 18.
        assertEquals(18.0, player().m_21133_(Attributes.f_22281_), 1e-6);
        run("tap attack", "tick");
        assertTrue(zombie().m_6060_());
        assertTrue(zombie().m_21023_(MobEffects.f_19615_));
        // Dropping does not get rid of the sword.
        run("tap drop", "tick");
        assertTrue(player().m_21205_().m_41720_() instanceof LightningSwordItem);
        // With the bar emptied, the hand is empty within 2 ticks.
        energy(0);
        run("tick 2");
        assertTrue(player().m_21205_().m_41619_());
        assertEquals(bare, player().m_21133_(Attributes.f_22281_), 1e-6, "the sword's bonus goes with it");
    }

    @Test
    void c3GauntletZapsTheAimedMobEveryTenTicks() {
        lightning(2000);
        run("/summon minecraft:zombie 0.5 ~ 6.5", "press sneak", "press ability_3", "tick 14");
        // Two 5-point zaps, ten ticks apart inside the 14 ticks, take the zombie from 20 to 10.
        assertEquals(10.0F, zombie().m_21223_(), 0.01F);
        assertTrue(LightningAbility.isGauntletFiring(game.mc.f_91074_));
        assertTrue(energy() < 1900);
        assertTrue(saw("torvero_nexus:lightning_gauntlet", "(loop)"));
        run("release ability_3", "tick 2");
        assertFalse(LightningAbility.isGauntletFiring(game.mc.f_91074_));
    }

    @Test
    void c4ColourChosenInTheStyleTabReachesTheSwordModelAndTheTrail() {
        lightning(2000);
        run("tap inventory");
        clickOn("\"SF\"");
        clickOn("\"Style\"");
        // The yellow box, drawn without text: design (94..130, 28..50), at the menu's 0.72 scale in the 427x240 window.
        run("click 186 45", "escape", "tick 2");
        // Index 2 is the yellow box; the sword model's lightning_color then reads 1.00.
        assertEquals(2, PlayerLightningColor.index(game.mc.f_91074_));
        String model = game.mc.m_91291_().modelName(new ItemStack(com.torvero.nexus.lightning.LightningItems.SWORD.get()),
                game.mc.f_91073_, game.mc.f_91074_, 0);
        assertTrue(model.endsWith("lightning_color=1.00 model torvero_nexus:item/lightning_sword_yellow"), model);
        run("press ability_3", "tick 2", "tap attack", "tick", "print world");
        assertTrue(saw("lightning_bolt_yellow"));
    }

    @Test
    void c5FlashTimeSlowsTheWorldBillsEnergyAndStopsOnSneak() {
        Util.clock = () -> millis;
        speedster(2000);
        run("tap ability_3", "tick");
        // Flash Time drops the overworld's virtual rate to 2.5 from the normal 20 and adds the
        // owner's UUID to the whitelist.
        assertEquals(2.5F, TimeClock.virtualTickrate("minecraft:overworld"));
        assertTrue(TimeClock.WHITELIST.contains(player().m_20148_()));
        int before = energy();
        millis += 1000;
        run("tick");
        // One second of wall time bills 60 energy, give or take 2.
        assertEquals(before - 60, energy(), 2);
        // Sneak plus key 3 ends Flash Time, restoring 20 and emptying the whitelist.
        run("press sneak", "tick 2", "tap ability_3", "tick 2");
        assertEquals(20F, TimeClock.virtualTickrate("minecraft:overworld"));
        assertTrue(TimeClock.WHITELIST.isEmpty());
    }

    @Test
    void c6RemnantSpawnsSwapsCyclesModesHuntsAndDies() {
        speedster(2000);
        run("tap ability_4", "tick");
        TimeRemnantEntity remnant = all(TimeRemnantEntity.class).get(0);
        // numbers are serials kept for the whole session (JVM), so read this one's
        String name = "Time Remnant #" + remnant.getNumber();
        assertTrue(saw(name + ": " + RemnantMode.ATTACK.description()));
        // Spawning a remnant takes 2000 down to 400 and opens one portal.
        assertEquals(400, energy());
        assertEquals(1, all(com.torvero.nexus.breach.PortalEntity.class).size());
        double remnantX = remnant.m_20185_();
        energy(2000);
        // Sneak plus key 4 swaps places with the remnant for 1000 (2000 to 1000).
        run("press sneak", "tick 2", "tap ability_4", "tick", "release sneak");
        assertTrue(saw("Swapped with " + name));
        assertEquals(remnantX, player().m_20185_(), 0.01);
        assertEquals(1000, energy());
        // Yaw -90 or 90 turns to face the remnant along X, whichever side it stands on.
        run("look " + (remnant.m_20185_() > player().m_20185_() ? -90 : 90) + " 20", "tap use", "tick");
        assertEquals(RemnantMode.FOLLOW, remnant.getMode());
        assertTrue(saw(name + ": " + RemnantMode.FOLLOW.description()));
        // Two more uses go from FOLLOW back to ATTACK, and two from ATTACK reach IDLE, which fits
        // a three-step cycle of ATTACK, FOLLOW, IDLE.
        run("tap use", "tap use", "tick");
        assertEquals(RemnantMode.ATTACK, remnant.getMode());
        // against a wall (not knocked out of reach), its owner's hit lands but does not make the owner its target
        run("/setblock 1 0 0 minecraft:stone", "/setblock 1 1 0 minecraft:stone", "/give @s minecraft:diamond_sword", "tick");
        float health = remnant.m_21223_();
        run("tap attack", "tick 2");
        assertTrue(remnant.m_21223_() < health);
        assertFalse(remnant.m_5448_() == player(), "no revenge on its owner");
        // idle, it falls to the diamond sword
        run("tap use", "tap use", "tick");
        assertEquals(RemnantMode.IDLE, remnant.getMode());
        // Up to 20 hits spaced 11 ticks apart, stopping once it dies.
        for (int i = 0; i < 20 && remnant.m_6084_(); i++) run("tap attack", "tick 11");
        assertTrue(saw("[chat] death.attack.player"));  // announced to every player (vanilla key, no vanilla lang here)
        // a second one hunts the mob near it
        energy(2000);
        // The zombie is summoned near the second remnant, which must hurt it within 60 ticks.
        run("tap ability_4", "/summon minecraft:zombie 4.5 ~ 4.5", "tick");
        Zombie hunted = zombie();
        run("tick 60");
        assertTrue(hunted.m_21223_() < 20);
    }

    @Test
    void c7ZapInsideThePunchsHurtWindowLandsWholeWithTheArmourUndone() {
        lightning(2000);
        run("/summon minecraft:zombie 0.5 ~ 2.5", "tick", "tap attack", "tick");
        // The punch comes first, so the zap below falls inside its hurt window.
        float punched = zombie().m_21223_();
        assertTrue(punched < 20.0F);
        // the zombie's 2 armour points would leave 4.92 of the zap's 5, and the punch's hurt window would refuse or cut it
        run("press sneak", "press ability_3", "tick 3");
        assertEquals(punched - 5.0F, zombie().m_21223_(), 0.001F);
    }

    @Test
    void c8BoltTrailIdleCrackleGauntletArmsRemnantAfterimage() {
        lightning(2000);
        // wheel up with key 1 held: speed level 4, then standing still
        run("press ability_1", "scroll 1", "scroll 1", "scroll 1", "scroll 1", "release ability_1", "tick 3", "print world");
        // The idle crackle at speed level 4 is drawn with the glow line render type.
        assertTrue(saw("torvero_nexus_glow_lines"));
        run("press ability_3", "tick 2", "tap attack", "tick", "print world");
        assertTrue(saw("lightning_bolt_projectile #") && saw("trail torvero_nexus:lightning_bolt x"));
        assertTrue(saw("animation lightning_throw"));
        run("release ability_3", "press sneak", "tick 2", "press ability_3", "tick 3", "print world");
        // While the gauntlet fires, both arms are posed raised, with opposite small sideways
        // angles.
        assertTrue(saw("arms right -1.57/-0.12 left -1.57/0.12"));
        run("release ability_3", "release sneak", "/nexus speedbar set Dev 1", "tick 2");
        energy(2000);
        // the remnant appears at the player's left (-X): right-click it to FOLLOW, then walk off
        run("tap ability_4", "tick 2", "look 90 20", "tap use", "look 0 0", "press forward", "tick 20", "print world");
        assertTrue(saw("time_remnant #") && saw("trail torvero_nexus:remnant_afterimage"));
    }

    // ---- rules the jobs rest on ----

    @Test
    void lockedThrowIsDeniedAndLowEnergyThrowsTheWeakBolt() {
        lightning(300);
        run("/nexus lock Dev lightning_throw", "/summon minecraft:warden 0.5 ~ 8.5", "press ability_3", "tick 2", "tap attack");
        assertTrue(saw("Lightning Throw is not unlocked yet"));
        // A denied throw costs nothing.
        assertEquals(300, energy());
        run("/nexus unlock Dev lightning_throw", "tap attack", "tick 4");
        Warden warden = all(Warden.class).get(0);
        assertEquals(0, energy());
        // Thrown from a 300 bar, the whole bar is spent and the warden loses 30.
        assertEquals(warden.m_21233_() - 30, warden.m_21223_(), 0.01F);
        // The weak bolt applies one effect and leaves out the other, which the full throw and the
        // sword apply.
        assertTrue(warden.m_21023_(MobEffects.f_19597_));
        assertFalse(warden.m_21023_(MobEffects.f_19615_));
    }

    @Test
    void flashTimeNeedsASecondsEnergyAndEndsWhenTheBarRunsDry() {
        Util.clock = () -> millis;
        speedster(59);
        run("tap ability_3", "tick 2");
        // 59 is below one second's 60, so Flash Time is refused.
        assertTrue(saw("Not enough energy for Flash Time"));
        energy(90);
        run("tap ability_3", "tick");
        assertEquals(2.5F, TimeClock.virtualTickrate("minecraft:overworld"));
        // 90 starts it, but two seconds would bill 120, more than the bar holds, so it ends.
        millis += 2000;
        run("tick");
        assertTrue(saw("Flash Time ended: out of energy"));
        assertEquals(20F, TimeClock.virtualTickrate("minecraft:overworld"));
    }

    @Test
    void flashTimeStopsWhenTheOwnerDies() {
        speedster(2000);
        run("tap ability_3", "tick");
        assertEquals(2.5F, TimeClock.virtualTickrate("minecraft:overworld"));
        run("/kill", "tick 2");
        // The owner's death restores the normal rate of 20 and empties the whitelist.
        assertEquals(20F, TimeClock.virtualTickrate("minecraft:overworld"));
        assertTrue(TimeClock.WHITELIST.isEmpty());
    }

    @Test
    void remnantsTurnOnWhatTheOwnerHurts() {
        speedster(2000);
        run("tap ability_4", "/summon minecraft:villager 0.5 ~ 2.5", "tick");
        TimeRemnantEntity remnant = all(TimeRemnantEntity.class).get(0);
        // The remnant starts with no target and takes the villager its owner just hit.
        assertEquals(null, remnant.m_5448_());
        run("tap attack", "tick");
        assertTrue(remnant.m_5448_() instanceof net.minecraft.world.entity.npc.Villager);
    }
}
