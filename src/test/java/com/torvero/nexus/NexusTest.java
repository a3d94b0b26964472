package com.torvero.nexus;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvero.nexus.breach.BreachTravel;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.threetag.palladium.power.PowerUtil;
import net.threetag.palladium.power.energybar.EnergyBarReference;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.Game;
import standin.Launcher;
import standin.Out;

/** Boots the stand-in game with the mod for each test and plays the player's actions through the launcher. */
abstract class NexusTest {
    protected Game game;

    @BeforeEach
    void boot() {
        Out.echo = false;
        Out.clear();
        // Portal cooldowns are kept by UUID and game time, and every test's world starts at time 0.
        BreachTravel.cleanUp(Long.MAX_VALUE);
        game = new Game("Dev");
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    protected void run(String... lines) {
        for (String line : lines) Launcher.run(game, line);
    }

    /** Whether one line of the output so far holds all these texts. */
    protected boolean saw(String... texts) {
        return Out.lines().stream().anyMatch(l -> Arrays.stream(texts).allMatch(l::contains));
    }

    /** Prints the open screen and clicks just inside the first thing drawn whose line contains {@code what}. */
    protected void clickOn(String what) {
        int from = Out.lines().size();
        run("print screen");
        for (String line : Out.lines().subList(from, Out.lines().size())) {
            Matcher m = Pattern.compile("@(-?\\d+),(-?\\d+)").matcher(line);
            if (line.contains(what) && m.find()) {
                run("click " + (Integer.parseInt(m.group(1)) + 3) + " " + (Integer.parseInt(m.group(2)) + 3));
                return;
            }
        }
        throw new AssertionError("not on the screen: " + what);
    }

    /** A villager two blocks ahead, before a wall so it is not knocked out of reach, killed with three diamond sword hits. */
    protected void killVillager() {
        run("/give @s minecraft:diamond_sword", "/setblock ~ ~ ~3 minecraft:stone", "/setblock ~ ~1 ~3 minecraft:stone",
                "/summon minecraft:villager ~ ~ ~2", "tick");
        for (int i = 0; i < 3; i++) run("tap attack", "tick 20");
        assertTrue(player().m_284548_().allEntities().stream().noneMatch(e -> e instanceof Villager));
    }

    protected ServerPlayer player() {
        return game.player;
    }

    /** The origin as a player gets it: the three effects, then a lightning strike. */
    protected void becomeSpeedster() {
        run("/effect give @s minecraft:hero_of_the_village 60", "/effect give @s minecraft:speed 60",
                "/effect give @s minecraft:regeneration 60", "/summon minecraft:lightning_bolt", "tick 2");
    }

    protected boolean hasPower() {
        return PowerUtil.hasPower(player(), TorveRoNexus.SPEEDSTER_POWER);
    }

    protected boolean advancementDone(String name) {
        var adv = game.server.m_129889_().m_136041_(new ResourceLocation(TorveRoNexus.MOD_ID, name));
        return player().m_8960_().m_135996_(adv).m_8193_();
    }

    protected int energy() {
        return new EnergyBarReference(TorveRoNexus.SPEEDSTER_POWER, "speed_force").getEntry(player()).get();
    }

    protected void energy(int units) {
        new EnergyBarReference(TorveRoNexus.SPEEDSTER_POWER, "speed_force").getEntry(player()).set(units);
    }
}
