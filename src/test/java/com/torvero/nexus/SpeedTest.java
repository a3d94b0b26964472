/*
 * Tests the speedster movement powers by holding and releasing keys, scrolling and ticking, then
 * checking server attributes, client state classes and printed HUD and world lines. The powers
 * covered are the speed toggle and its level wheel, the option wheel with its four options,
 * phasing, vibrating, invisibility, wall run, super jump, down step, the HUD and the sonic punch.
 * Each test first calls speedster, which grants the power, unlocks every step and sets a bar
 * count. Options are then picked with choose and speed levels with speedOn. Several checks read
 * both player() on the server and the client's local player, so both sides are covered.
 */
package com.torvero.nexus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvero.nexus.client.ClientOptionState;
import com.torvero.nexus.client.ClientSpeedState;
import com.torvero.nexus.speed.PhaseState;
import com.torvero.nexus.speed.SpeedAbility;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.ForgeMod;
import net.threetag.palladium.entity.PalladiumAttributes;
import net.threetag.palladium.power.ability.AbilityUtil;
import org.junit.jupiter.api.Test;

/** Speed: B1-B5, B7, B8, B12-B14, B21, B22. */
class SpeedTest extends NexusTest {

    /** A speedster with every step unlocked and the given speed bars. */
    private void speedster(int bars) {
        // All steps are unlocked so only the bar count limits what a test can do.
        becomeSpeedster();
        run("/nexus unlock Dev all", "/nexus speedbar set Dev " + bars);
    }

    /** Speed on (ability key 1), then the wheel tuned up to the level with key 1 held. */
    private void speedOn(int level) {
        // The tap switches speed on. Holding the key makes each scroll tune the level instead of
        // the hotbar, and a tick after each scroll lets the change be handled.
        run("tap ability_1", "press ability_1", "tick");
        for (int i = 0; i < level; i++) run("scroll 1", "tick");
        run("release ability_1", "tick");
    }

    @Test
    void b1SpeedKeySwitchesTheSpeedForceOnAndOff() {
        speedster(32);
        speedOn(3);
        assertTrue(ClientSpeedState.active);
        assertEquals(3, ClientSpeedState.level);
        run("press sprint", "press forward", "tick 20");
        // At level 3 this attribute goes from 0.1 with speed off to 0.4. The other three are
        // raised by 1.75, 2.8 and 2.8.
        assertEquals(0.4, player().m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(4.0 * 1.75, player().m_21133_(Attributes.f_22283_), 1e-9);
        assertEquals(2.8, player().m_21133_(ForgeMod.SWIM_SPEED.get()), 1e-9);
        assertEquals(2.8, player().m_21133_(PalladiumAttributes.DESTROY_SPEED.get()), 1e-9);
        double z = game.mc.f_91074_.m_20189_();
        run("tick");
        assertTrue(game.mc.f_91074_.m_20189_() - z > 1.0, "four times the sprint speed");
        // Running with speed on charges the speed_force energy bar above 0.
        int charged = energy();
        assertTrue(charged > 0);
        assertTrue(player().m_36324_().m_150380_() < 0.3F, "the sprint's 0.1 a block is refunded: " + player().m_36324_().m_150380_());
        // While speed is on, the BARS property equals the current level, 3 here. After speed is
        // switched off it reads -1.
        assertEquals(3, AbilityUtil.getInstance(game.mc.f_91074_, TorveRoNexus.SPEEDSTER_POWER, "speed").getProperty(SpeedAbility.BARS));

        // Speed turns off only on a tap with sneak held. A plain second tap keeps it on, as
        // speedKeyNeverTogglesOffAndTheWheelTunesNothingWhileOff shows.
        run("release forward", "press sneak", "tick 2", "tap ability_1", "tick 5");
        assertFalse(ClientSpeedState.active);
        assertEquals(0.1, player().m_21133_(Attributes.f_22279_), 1e-9);
        // Once speed is off, the energy falls below what running charged.
        assertTrue(energy() < charged);
        assertEquals(-1, AbilityUtil.getInstance(player(), TorveRoNexus.SPEEDSTER_POWER, "speed").getProperty(SpeedAbility.BARS));
    }

    @Test
    void b2WheelTunesTheLevelWithinTheUnlockedBars() {
        speedster(5);
        int slot = game.mc.f_91074_.m_150109_().selected;
        // Nine scrolls with 5 bars unlocked stop at level 5. The hotbar slot does not move because
        // the scroll is used up by the wheel.
        speedOn(9);
        assertEquals(5, ClientSpeedState.level);
        assertEquals(slot, game.mc.f_91074_.m_150109_().selected, "the scroll is cancelled");
        run("press ability_1", "scroll -1", "tick", "release ability_1", "tick");
        assertEquals(4, ClientSpeedState.level);
        run("scroll -1", "tick");
        assertEquals(4, ClientSpeedState.level);
        // Scroll -1 with key 1 released moves the hotbar one slot on. floorMod wraps slot 8 round
        // to 0.
        assertEquals(Math.floorMod(slot + 1, 9), game.mc.f_91074_.m_150109_().selected, "without key 1 the hotbar scrolls");
    }

    @Test
    void b3OptionWheelOpensScrollsAndCloses() {
        speedster(32);
        // The option wheel opens only with sneak held before ability key 2 is pressed.
        run("press sneak", "tick", "press ability_2", "tick 2");
        assertTrue(ClientOptionState.wheelOpen);
        run("scroll -1", "tick", "scroll -1", "tick");
        assertEquals(2, ClientOptionState.selected);
        run("print hud");
        assertTrue(saw("text \"Invisibility\""));
        // Three scrolls up from option 2 go to 1, then 0, then wrap to 3.
        run("scroll 1", "scroll 1", "scroll 1", "tick");
        assertEquals(3, ClientOptionState.selected, "wraps over four options");
        run("release ability_2", "tick 2");
        assertFalse(ClientOptionState.wheelOpen);
    }

    /** Opens the option wheel (sneak + ability key 2), scrolls down to the option and closes it. */
    private void choose(int option) {
        run("press sneak", "tick 2", "press ability_2", "tick 2");
        // The loop is capped at four scrolls, one per option, so it cannot spin forever if the
        // option is never selected.
        for (int i = 0; i < 4 && ClientOptionState.selected != option; i++) run("scroll -1", "tick");
        run("release ability_2", "release sneak", "tick 2");
    }

    private boolean enabled(String ability) {
        return AbilityUtil.isEnabled(player(), TorveRoNexus.SPEEDSTER_POWER, ability);
    }

    @Test
    void b4ChosenOptionIsUsedWhileUnlocked() {
        speedster(32);
        // Mirage is locked first, and holding ability key 2 with the starting option phases the
        // player. The check covers both the server and the client player.
        run("/setblock ~ ~ ~2 minecraft:stone", "/setblock ~ ~1 ~2 minecraft:stone", "/nexus lock Dev mirage", "press ability_2", "tick 2");
        assertTrue(PhaseState.isPhasing(player()) && PhaseState.isPhasing(game.mc.f_91074_));
        run("press forward", "tick 20", "release forward");
        assertTrue(game.mc.f_91074_.m_20189_() > 3.0, "walks on through the wall");
        run("tick 10");
        // A six-block column is built at the player's own position, and jumping while phasing
        // climbs to its top at y 6.
        for (int y = 0; y < 6; y++) run("/setblock ~ ~" + y + " ~ minecraft:stone");
        run("press jump", "tick 20", "release jump", "tick 10");
        assertEquals(6.0, game.mc.f_91074_.m_20186_(), 1e-6, "climbs out on top of the column");
        run("release ability_2", "tick 2");
        assertFalse(PhaseState.isPhasing(player()));

        choose(1);
        run("tap ability_2", "tick 2");
        assertTrue(enabled("vibrate"));
        run("tap ability_2", "tick 2");
        assertFalse(enabled("vibrate"));

        choose(2);
        // Invisibility needs the key held. It is still off after 20 ticks and on by 32, and it
        // stops on release.
        run("press ability_2", "tick 20");
        assertFalse(enabled("invisibility"));
        run("tick 12");
        assertTrue(enabled("invisibility"));
        run("release ability_2", "tick 2");
        assertFalse(enabled("invisibility"));

        choose(3);
        run("tap ability_2", "tick 2");
        // Mirage is refused first for being locked. Once unlocked, it is refused for needing half
        // of the energy bar.
        assertTrue(saw("Speed Mirage is not unlocked yet"));
        run("/nexus unlock Dev mirage", "tap ability_2", "tick 2");
        assertTrue(saw("A Speed Mirage needs half of the energy bar"));
    }

    private Zombie zombie() {
        // The first zombie in the level is returned, or null once none is left.
        for (Entity e : player().m_284548_().allEntities()) if (e instanceof Zombie z) return z;
        return null;
    }

    @Test
    void b5PhasingAtEightBarsShieldsBothWaysAndClimbsThroughBlocks() {
        speedster(8);
        // With 8 bars, phasing removes the wither effect just given. The lightning strike then
        // neither hurts nor burns the player.
        run("tick 10", "press ability_2", "tick 2", "/effect give @s minecraft:wither 30", "/summon minecraft:lightning_bolt", "tick");
        assertFalse(player().m_21023_(MobEffects.f_19615_));
        run("/summon minecraft:zombie ~ ~ ~2", "tick", "tap attack");
        for (int i = 0; i < 30; i++) {
            run("tick");
            assertEquals(0, player().hurtTime, "nothing hurts the phasing player");
        }
        assertEquals(0, player().getRemainingFireTicks());
        assertEquals(20.0F, zombie().m_21223_(), "the phasing player's punch is cancelled");
        // Stone is placed in the player's own feet and head blocks, and jumping rises inside them.
        run("/setblock ~ ~ ~ minecraft:stone", "/setblock ~ ~1 ~ minecraft:stone", "press jump", "tick 5");
        assertTrue(game.mc.f_91074_.m_20186_() > 1.0, "climbs inside the blocks");
    }

    @Test
    void b7VibratingShakesOffEffectsJittersAndHums() {
        speedster(8);
        choose(1);
        // The two effects given after vibrating starts are gone one tick later. The world print
        // shows the vibrating sound and the player drawn shifted.
        run("tap ability_2", "tick 2", "/effect give @s minecraft:poison 30", "/effect give @s minecraft:nausea 30", "tick", "print world");
        assertFalse(player().m_21023_(MobEffects.f_19614_) || player().m_21023_(MobEffects.f_19604_));
        assertTrue(saw("[sound] torvero_nexus:vibrating"));
        assertTrue(saw("entity minecraft:player #" + player().m_19879_() + " shifted"));
    }

    /** The zombie's target once it has one, ticking at most n times (its target goal looks at random ticks). */
    private Entity targetWithin(int n) {
        // The loop stops at the first tick a target appears, because the zombie's targeting only
        // tries on random ticks.
        for (int i = 0; i < n && zombie().m_5448_() == null; i++) run("tick");
        return zombie().m_5448_();
    }

    @Test
    void b8InvisibleSpeedsterIsForgottenByMobs() {
        speedster(8);
        run("/summon minecraft:zombie ~ ~ ~6");
        assertEquals(player(), targetWithin(200));
        choose(2);
        // 36 ticks is past the 21 to 32 tick delay seen in b4, so invisibility is on. By then the
        // zombie has dropped its target and the player model is not drawn.
        run("press ability_2", "tick 36", "print world");
        assertEquals(null, zombie().m_5448_());
        assertFalse(saw("entity_cutout_no_cull[minecraft:textures/entity/player"), "not drawn");
        run("tick 10");
        assertEquals(null, zombie().m_5448_(), "cannot pick the player again");
        run("release ability_2");
        // Once the key is released the zombie can pick the player again.
        assertEquals(player(), targetWithin(200));
    }

    /** The highest the local player gets over n ticks. */
    private double peak(int n) {
        double top = game.mc.f_91074_.m_20186_();
        for (int i = 0; i < n; i++) {
            run("tick");
            top = Math.max(top, game.mc.f_91074_.m_20186_());
        }
        return top;
    }

    @Test
    void b12WallRunClimbsTheWallAndLaunchesOverItsTop() {
        speedster(32);
        // A three-block wall stands one block ahead. Holding ability key 5 with speed off leaves
        // the player on the ground.
        run("/setblock ~ ~ ~1 minecraft:stone", "/setblock ~ ~1 ~1 minecraft:stone", "/setblock ~ ~2 ~1 minecraft:stone", "press ability_5");
        assertEquals(0.0, peak(10), "no wall run with speed off");
        run("release ability_5", "tick");
        speedOn(4);
        run("press ability_5");
        double top = peak(20);
        // The peak must pass 4.6: the 3-block wall plus 1.6 blocks over its top.
        assertTrue(top > 3 + 1.6, "climbed the 3-block wall and rose over its top: " + top);
    }

    @Test
    void b13SuperJumpFromLevelSix() {
        speedster(32);
        speedOn(5);
        // Level 5 gives a plain jump, which peaks near 1.25 blocks. One scroll more reaches level
        // 6, where sqrt(1.5) times the launch speed gives 1.5 times the height, about 1.9.
        run("press forward", "tick 3", "press jump");
        assertTrue(peak(12) < 1.3, "a plain jump at level 5");
        run("release jump", "press ability_1", "scroll 1", "tick", "release ability_1", "tick 5", "press jump");
        assertTrue(peak(12) > 1.75, "sqrt(1.5) times the jump speed at level 6");
    }

    @Test
    void b14DownStepSnapsOntoLowerGround() {
        speedster(32);
        // Two stone blocks on the ground form a one-block step. The player stands on it at y 1 and
        // walks off its far edge.
        run("/setblock 0 0 0 minecraft:stone", "/setblock 0 0 1 minecraft:stone", "/tp @s 0.5 1 0.5", "tick 3");
        speedOn(1);
        run("press forward");
        for (int i = 0; i < 10; i++) {
            run("tick");
            double y = game.mc.f_91074_.m_20186_();
            // The height is only ever 1.0 or 0.0, so the player snaps straight down instead of
            // falling through the heights in between.
            assertTrue(y == 1.0 || y == 0.0, "on one level or the other, never falling: " + y);
        }
        assertEquals(0.0, game.mc.f_91074_.m_20186_());
    }

    @Test
    void b21HudShowsTheSpeedBoxAndLitBarsTheFovIsCappedTheRunHums() {
        speedster(32);
        speedOn(3);
        run("press forward", "press sprint", "tick 10", "print hud", "print world");
        assertTrue(saw("[hud] texture torvero_nexus:textures/icon/activate_speed.png"));
        // The bar colour gets a full alpha byte and is printed as eight hex digits. Three lit bars
        // of three fills each make x9.
        assertTrue(saw(String.format(" %08X x9", 0xFF000000 | LightningTheme.bar)), "three lit bars of three fills each");
        // The field of view reads x1.15 even at level 3 while sprinting.
        assertTrue(saw("fov x1.15"));
        assertTrue(saw("[sound] torvero_nexus:running"));
        // The energy bar prints out of 2000 in the current lightning colour.
        assertTrue(saw(String.format("/2000 #%06X", LightningTheme.lightning)), "the energy bar in the lightning colour");
    }

    @Test
    void b22SonicPunchFlashesFourTimes() {
        speedster(32);
        speedOn(8);
        run("/summon minecraft:zombie ~ ~ ~12", "press sprint", "press forward", "tick");
        // The loop runs until the zombie is within 4 blocks, capped at 20 ticks.
        for (int i = 0; i < 20 && zombie().m_20189_() - game.mc.f_91074_.m_20189_() > 4; i++) run("tick");
        assertEquals(5.0, player().m_21133_(ForgeMod.ENTITY_REACH.get()), 1e-9, "two more blocks of reach at level 8, sprinting");
        run("tap attack", "print world");
        assertTrue(saw("particles {minecraft:flash=1}"));
        run("tick 2", "print world");
        // Flashes start every 2 ticks and each lasts 4. At tick 2 two are shown.
        assertTrue(saw("particles {minecraft:flash=2}"));
        run("tick 4", "print world");
        assertTrue(saw("particles {minecraft:flash=3}"), "the fourth at tick 6, the first gone after its 4 ticks");
    }

    @Test
    void speedKeyNeverTogglesOffAndTheWheelTunesNothingWhileOff() {
        speedster(32);
        // Two plain taps leave speed on.
        run("tap ability_1", "tick 2", "tap ability_1", "tick 2");
        assertTrue(ClientSpeedState.active, "a second press keeps it on");
        // A tap with sneak held turns speed off. Scrolling with the key held afterwards leaves the
        // level at 0.
        run("press sneak", "tick 2", "tap ability_1", "tick 2", "release sneak", "press ability_1", "scroll 1", "tick");
        assertFalse(ClientSpeedState.active);
        assertEquals(0, ClientSpeedState.level);
    }

    @Test
    void phasingBelowEightBarsProtectsNothing() {
        speedster(7);
        // The same setup as b5 with 7 bars: the player still phases, but the wither effect stays
        // and the lightning hurts.
        run("tick 10", "press ability_2", "tick 2", "/effect give @s minecraft:wither 30", "/summon minecraft:lightning_bolt", "tick");
        assertTrue(PhaseState.isPhasing(player()));
        assertTrue(player().m_21023_(MobEffects.f_19615_));
        assertTrue(player().hurtTime > 0);
    }

    @Test
    void downStepAtLevelOneLeavesATwoBlockDropAFall() {
        speedster(32);
        // This time the ledge is two blocks high and the player starts on top at y 2.
        run("/setblock 0 0 0 minecraft:stone", "/setblock 0 1 0 minecraft:stone", "/tp @s 0.5 2 0.5", "tick 3");
        speedOn(1);
        boolean between = false;
        run("press forward");
        for (int i = 0; i < 10; i++) {
            run("tick");
            double y = game.mc.f_91074_.m_20186_();
            // Any height strictly between 0 and 2 means the player fell through the air, because
            // at level 1 the down step reaches only one block.
            between |= y > 0.0 && y < 2.0;
        }
        assertTrue(game.mc.f_91074_.m_20189_() > 2, "walked off the ledge");
        assertTrue(between, "one block of reach: a two-block drop is a fall");
    }
}
