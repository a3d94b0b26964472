package com.torvero.nexus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvero.nexus.client.ClientPhasedEntities;
import com.torvero.nexus.client.ClientVibratingEntities;
import com.torvero.nexus.mirage.MirageEntity;
import com.torvero.nexus.speed.InvisGrabEvents;
import com.torvero.nexus.speed.PhaseState;
import com.torvero.nexus.speed.PhasedEntities;
import com.torvero.nexus.speed.SpeedAbility;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.threetag.palladium.power.ability.AbilityUtil;
import org.junit.jupiter.api.Test;
import standin.Out;

/** Speed in a fight: jobs B6, B9-B11 and B15-B20, each played through the launcher. */
class FightTest extends NexusTest {

    /** A speedster with all steps unlocked, the given speed bars, speed on at the given level. */
    private void speedster(int bars, int level) {
        becomeSpeedster();
        speedOn(bars, level);
    }

    /** Unlocks all steps and the given speed bars, then switches speed on at the given level (ability key 1 + wheel). */
    private void speedOn(int bars, int level) {
        run("/nexus unlock Dev all", "/nexus speedbar set Dev " + bars, "press ability_1", "tick 2");
        for (int i = 0; i < level; i++) run("scroll 1", "tick");
        run("release ability_1", "tick");
    }

    /** A fresh speedster without the origin's effects (a respawn clears them), hurt by nothing yet. */
    private void plainSpeedster() {
        becomeSpeedster();
        run("/kill", "tick");
    }

    /** Teleports up and falls back down; returns the lowest health seen tick by tick. */
    private float fall(int height) {
        run("/tp @s ~ ~" + height + " ~");
        float lowest = player().m_21223_();
        for (int i = 0; i < 50; i++) {
            run("tick");
            lowest = Math.min(lowest, player().m_21223_());
        }
        return lowest;
    }

    private boolean holds(Item item) {
        return player().m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == item);
    }

    /** The zombies alive in the overworld, in the order they were summoned. */
    private List<Zombie> zombies() {
        return game.server.m_129783_().allEntities().stream().filter(e -> e instanceof Zombie).map(e -> (Zombie) e).toList();
    }

    /** Sprints straight ahead (+z) and punches once the mob ahead is within reach. */
    private void sprintPunch(double mobZ) {
        run("press sprint", "press forward");
        for (int i = 0; i < 20 && game.mc.f_91074_.m_20189_() < mobZ - 3.5; i++) run("tick");
        run("tap attack", "release forward", "release sprint", "tick 2");
    }

    private int flurry() {
        return (Integer) AbilityUtil.getInstance(game.mc.f_91074_, TorveRoNexus.SPEEDSTER_POWER, "speed").getProperty(SpeedAbility.FLURRY);
    }

    /** Opens the option wheel (sneak + ability key 2), scrolls down to the option and closes it. */
    private void choose(int option) {
        run("press sneak", "tick 2", "press ability_2", "tick 2");
        for (int i = 0; i < option; i++) run("scroll -1", "tick");
        run("release ability_2", "release sneak", "tick");
    }

    /** Holds phasing (ability key 2 on Phasing), grabs the zombie ahead with use, and punches it. */
    private Zombie grabAndPunch() {
        run("/summon minecraft:zombie 0.5 ~ 2.5", "tick");
        energy(2000);
        run("press ability_2", "tick 2", "press use", "tick 2");
        Zombie held = zombies().get(0);
        assertTrue(PhasedEntities.isPhased(held));
        assertTrue(ClientPhasedEntities.isPhased(held.m_19879_()));
        assertTrue(held.m_21133_(Attributes.f_22279_) < 0.1);
        Out.clear();
        run("tap attack", "tick", "release use", "release ability_2", "tick");
        return held;
    }

    /** Turns the view to the middle of an entity (the client copy the player sees). */
    private void lookAt(Entity target) {
        Vec3 d = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0).m_82546_(game.mc.f_91074_.m_146892_());
        double yaw = Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
        double pitch = Math.toDegrees(-Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)));
        run("look " + (float) yaw + " " + (float) pitch);
    }

    private List<MirageEntity> mirages() {
        return game.server.m_129783_().allEntities().stream().filter(e -> e instanceof MirageEntity).map(e -> (MirageEntity) e).toList();
    }

    /** B6 phase grab, Atomic Rip, Chest Burster. */
    @Test
    void aPhasedGrabThenAFullBarPunchIsAnAtomicRip() {
        speedster(8, 1);
        Zombie held = grabAndPunch();
        assertTrue(held.isDeadOrDying());
        assertEquals(0, energy());
        assertTrue(saw("entity.warden.sonic_boom"));
        run("/nexus lock Dev atomic_rip");
        held = grabAndPunch();
        assertTrue(held.isDeadOrDying());
        assertFalse(saw("entity.warden.sonic_boom"));
    }

    /** B9 invisible grab. */
    @Test
    void anInvisibleSpeedsterHoldingUseMakesAMobVibrateThenVanish() {
        speedster(4, 1);
        run("/summon minecraft:zombie 0.5 ~ 2.5", "tick");
        // Rooted, so its random stroll cannot take it out of the player's line of sight.
        zombies().get(0).m_21051_(Attributes.f_22279_).m_22100_(0);
        choose(2);
        run("press ability_2", "tick 32");
        assertTrue(InvisGrabEvents.isInvisible(game.mc.f_91074_));
        int id = zombies().get(0).m_19879_();
        // The use key repeats every 4 ticks, so the first grab comes within a few ticks.
        run("press use");
        for (int i = 0; i < 6 && !ClientVibratingEntities.isVibrating(id); i++) run("tick");
        assertTrue(ClientVibratingEntities.isVibrating(id));
        run("tick 10");
        assertFalse(ClientVibratingEntities.isVibrating(id));
        assertTrue(game.mc.f_91073_.m_6815_(id).m_20145_());
        run("release use", "tick 12");
        assertFalse(game.mc.f_91073_.m_6815_(id).m_20145_());
        run("release ability_2", "tick");
    }

    /** B10 Speed Mirage, drawn by its renderer. */
    @Test
    void aSpeedMirageSpawnsDrawsMobsAndVanishesWhenHit() {
        speedster(4, 1);
        choose(3);
        energy(2000);
        run("/summon minecraft:zombie 0.5 ~ 8.5", "press ability_2", "tick 2");
        assertEquals(1000, energy());
        assertTrue(PhaseState.isMirageCharging(player()));
        run("release ability_2", "tick 30");
        assertEquals(1, mirages().size());
        MirageEntity mirage = mirages().get(0);
        assertEquals("Dev", mirage.m_7755_().getString());
        run("tick 10");
        assertEquals(mirage, zombies().get(0).m_5448_());
        run("print world", "print hud");
        assertTrue(saw("entity torvero_nexus:mirage #" + mirage.m_19879_() + " model PlayerModel"));
        assertTrue(saw("texture torvero_nexus:textures/icon/option_3.png"));
        lookAt(game.mc.f_91073_.m_6815_(mirage.m_19879_()));
        run("tap attack", "tick");
        assertTrue(mirages().isEmpty());
        assertTrue(saw("entity.enderman.teleport"));
    }

    /** B11 Arm Vortex. */
    @Test
    void theArmVortexPushesMobsBlowsOutFireAndLiftsThePlayer() {
        speedster(4, 1);
        run("/summon minecraft:zombie 0.5 ~ 4.5", "/setblock 0 1 7 minecraft:fire", "tick", "press ability_4", "tick 5");
        assertTrue(zombies().get(0).m_20189_() > 5.5);
        assertTrue(player().m_284548_().m_8055_(new BlockPos(0, 1, 7)).m_60795_());
        assertTrue(saw("block.fire.extinguish"));
        run("/tp @s ~ ~10 ~", "tick", "look 0 90", "tick 10");
        assertTrue(player().m_20186_() > 10.5);
        run("release ability_4", "tick");
    }

    /** B15 arrow catch. */
    @Test
    void anArrowFallingOnAFacingSpeedsterIsCaught() {
        speedster(4, 4);
        run("look 0 -90", "/summon minecraft:arrow ~ ~6 ~", "/summon minecraft:trident ~ ~6 ~", "tick 20");
        assertEquals(20.0F, player().m_21223_());
        assertTrue(holds(Items.f_42412_));
        assertTrue(holds(Items.f_42713_));
        assertTrue(saw("entity.item.pickup"));
        run("look 0 0", "/summon minecraft:arrow ~ ~6 ~", "tick 20");
        assertTrue(player().m_21223_() < 20.0F);
    }

    /** B16 fall damage. */
    @Test
    void fallsAreCutToAQuarterAndSmallOnesCancelled() {
        plainSpeedster();
        assertEquals(20.0F, fall(6));
        run("tick 10"); // lands between two regeneration heals (one each 40 ticks at tier 1)
        assertEquals(15.0F, fall(23));
    }

    /** B17 resistance. */
    @Test
    void atFourBarsDamageIsCutToSeventyEightPercent() {
        plainSpeedster();
        run("/nexus speedbar set Dev 4", "/summon minecraft:zombie 0.5 ~ 2.5");
        for (int i = 0; i < 40 && player().m_21223_() == 20.0F; i++) run("tick");
        assertEquals(20.0F - 3.0F * 0.78F, player().m_21223_(), 1.0E-4F);
    }

    /** B18 regeneration. */
    @Test
    void regenerationHealsTwoEachTimeTheCarryFills() {
        plainSpeedster();
        fall(23);
        float health = player().m_21223_();
        run("tick 80");
        assertEquals(Math.min(20.0F, health + 4.0F), player().m_21223_());
        fall(23);
        run("/nexus unlock Dev regen_max");
        health = player().m_21223_();
        run("tick 20");
        assertEquals(Math.min(20.0F, health + 4.0F), player().m_21223_());
    }

    /** B19 draw speed. */
    @Test
    void atLevelFourABowDrawsTwiceAsFast() {
        becomeSpeedster();
        run("/give @s minecraft:bow", "tick", "press use", "tick 10");
        int plain = player().getTicksUsingItem(), plainClient = game.mc.f_91074_.getTicksUsingItem();
        run("release use", "tick 3", "print world");
        assertFalse(saw("minecraft:crit"), "half drawn, no critical arrow");
        speedOn(4, 4);
        run("press use", "tick 10");
        assertEquals(2 * plain, player().getTicksUsingItem());
        assertEquals(2 * plainClient, game.mc.f_91074_.getTicksUsingItem());
        run("release use", "tick 3", "print world");
        assertTrue(saw("minecraft:crit"), "a full-power arrow");
    }

    /** B20 Sonic Punch. */
    @Test
    void aSprintingSonicPunchBooms() {
        speedster(8, 8);
        run("/summon minecraft:zombie 0.5 ~ 16.5", "/summon minecraft:zombie 3.5 ~ 16.5");
        sprintPunch(16.5);
        assertEquals(1, zombies().size());
        assertEquals(10.0F, zombies().get(0).m_21223_());
        assertTrue(zombies().get(0).m_20185_() > 4.0);
        assertTrue(saw("entity.warden.sonic_boom"));
    }

    /** B20 Flurry. */
    @Test
    void twoQuickPunchesStartAFlurry() {
        speedster(3, 3);
        run("/summon minecraft:zombie 0.5 ~ 2.5", "tick", "tap attack", "tick 3", "tap attack", "tick");
        assertEquals(1, flurry());
        float health = zombies().get(0).m_21223_();
        run("tick 4");
        assertTrue(zombies().get(0).m_21223_() < health);
        run("tick 6");
        assertEquals(0, flurry());
    }

    /** B20 Infinite Mass Punch. */
    @Test
    void aVibratingSprintPunchIsAnInfiniteMassPunch() {
        speedster(12, 12);
        choose(1);
        run("press ability_2", "tick 2", "release ability_2", "tick");
        energy(2000);
        run("/summon minecraft:zombie 0.5 ~ 24.5", "/summon minecraft:zombie 3.5 ~ 24.5");
        sprintPunch(24.5);
        assertEquals(0, zombies().size());
        assertTrue(energy() < 100); // the whole bar, then a little refilled by running
        assertTrue(saw("entity.warden.sonic_boom"));
        assertTrue(advancementDone("infinite_mass_punch"));
    }

    @Test
    void aSonicPunchNeedsAnEmptyHand() {
        speedster(8, 8);
        run("/give @s minecraft:stick", "/summon minecraft:zombie 0.5 ~ 16.5");
        sprintPunch(16.5);
        assertFalse(saw("entity.warden.sonic_boom"));
        assertTrue(zombies().get(0).m_21223_() < 20.0F); // hit, but only by the stick
    }
}
