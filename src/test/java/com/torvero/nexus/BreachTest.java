/*
 * Plays breach charging, portal travel and the destination screen through the launcher's command
 * script. Each test unlocks breach steps for a speedster and drives keys, typing and clicks with
 * run. It then checks printed output with saw, the PortalEntity lists in the player's level and
 * the Speed Force level, and the waypoints and selection kept by BreachData. Shared helpers fill
 * the bar and turn panel-relative clicks into window coordinates.
 */
package com.torvero.nexus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvero.nexus.breach.BreachData;
import com.torvero.nexus.breach.PortalEntity;
import com.torvero.nexus.breach.TorveRoDimension;
import com.torvero.nexus.client.ClientBreachState;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;

/** D1 breach charging and opening, D2 portal travel, D3 the destination screen and waypoints. */
class BreachTest extends NexusTest {

    /** A speedster running (so the bar does not drain) with the breach steps; the breach is second on the bar. */
    private void breacher(String... steps) {
        becomeSpeedster();
        for (String step : steps) run("/nexus unlock Dev " + step);
        run("tap ability_1", "tick 20");
    }

    private void fillEnergy() {
        // 2000 is the level at which charging completes: the first test shows 1999 opens nothing
        // and 2000 opens both portals and drops energy to 0.
        energy(2000);
    }

    private List<PortalEntity> portals(ServerLevel level) {
        // Every PortalEntity among all entities of the given level.
        return level.allEntities().stream().filter(e -> e instanceof PortalEntity).map(e -> (PortalEntity) e).toList();
    }

    private ServerLevel speedForce() {
        // Looks up the Speed Force level on the server by its dimension key.
        return game.server.m_129880_(TorveRoDimension.LEVEL);
    }

    @Test
    void chargingWaitsForEnergyThenOpensBothPortals() {
        breacher("breach");
        run("tap ability_2", "tick", "print hud");
        assertTrue(saw("torvero_nexus:textures/icon/breach_open.png"));
        // One short of the cost, so five more ticks must still leave no portal.
        energy(1999);
        run("tick 5");
        assertTrue(portals(player().m_284548_()).isEmpty());
        fillEnergy();
        run("tick");
        assertTrue(saw("torvero_nexus:open_breach"));
        PortalEntity here = portals(player().m_284548_()).get(0);
        // The near portal is expected at z 3.5 and its twin in the Speed Force at y 1.0.
        assertEquals(3.5, here.m_20189_(), 1e-6);
        PortalEntity there = portals(speedForce()).get(0);
        assertEquals(1.0, there.m_20186_(), 1e-6);
        assertEquals(0, energy());
    }

    @Test
    void walkingIntoThePortalCrossesToTheSpeedForce() {
        breacher("breach");
        fillEnergy();
        // The portal opens within the 2 ticks after the tap; walking forward for 20 ticks carries
        // the player into it.
        run("tap ability_2", "tick 2", "press forward", "tick 20", "release forward");
        assertEquals(TorveRoDimension.LEVEL, player().m_9236_().m_46472_());
        // Checks the client's level too, so the dimension change has reached the client, not only
        // the server player.
        assertEquals(TorveRoDimension.LEVEL, game.mc.f_91073_.m_46472_());
        assertEquals(1.0, player().m_20186_(), 1e-6);
        // After 120 more ticks the portals are gone from both levels.
        run("tick 120");
        assertTrue(portals(speedForce()).isEmpty());
        assertTrue(portals(game.server.m_129783_()).isEmpty());
    }

    /** Sneak + the breach key opens the screen; clicks are given relative to its panel. */
    private void openScreen() {
        run("press sneak", "tick 2", "tap ability_2", "tick", "release sneak");
    }

    private String click(int x, int y) {
        // Centres the 320x226 panel in the window, then adds the offset; for a window 427 wide,
        // (427 - 320) / 2 = 53 after integer division, so x 20 clicks at 73.
        return "click " + ((game.mc.width - 320) / 2 + x) + " " + ((game.mc.height - 226) / 2 + y);
    }

    @Test
    void screenSavesAWaypoint() {
        breacher("breach", "breach_navigation");
        openScreen();
        run(click(20, 31), "type Home", click(150, 30), "tick", "print screen");
        assertTrue(saw("Saved Home"));
        assertTrue(saw("1. Home"));
        // The saved name is also checked on the server-side waypoint list, not only on screen.
        assertEquals("Home", BreachData.getWaypoints(player()).get(0).name());
    }

    @Test
    void aMobWalkingInIsCopiedIntoTheOtherLevel() {
        breacher("breach");
        fillEnergy();
        // The villager is summoned at z 3.5, where the near portal stands, 2 ticks after the
        // breach opens.
        run("tap ability_2", "tick 2", "/summon minecraft:villager 0.5 0 3.5", "tick 2");
        Entity copy = speedForce().allEntities().stream().filter(e -> e instanceof Villager).findFirst().orElseThrow();
        assertEquals(1.0, copy.m_20186_(), 1e-6);
        // The original is gone from the player's level, so it was moved across rather than
        // duplicated.
        assertTrue(player().m_284548_().allEntities().stream().noneMatch(e -> e instanceof Villager));
        run("tick 30");
        assertTrue(speedForce().allEntities().contains(copy), "the cooldown keeps it from bouncing back at once");
    }

    @Test
    void theSelectedDestinationIsWhereTheNextBreachLeads() {
        breacher("breach", "breach_navigation");
        openScreen();
        // X := 40, the dimension button cycles overworld -> speed force, then select
        run(click(20, 56), "key 259", "type 40", click(300, 55), click(20, 80), "tick");
        assertEquals("Selected: Destination", ClientBreachState.message());
        assertEquals(BreachData.KIND_COORDS, BreachData.getSelection(player()).kind());
        assertNull(game.mc.f_91080_);
        fillEnergy();
        run("tap ability_2", "tick 2");
        // The far portal stands at x 40, the value typed into the form before selecting.
        assertEquals(40.0, portals(speedForce()).get(0).m_20185_(), 1e-6);
    }

    @Test
    void aListRowLoadsIntoTheFormAndItsCrossDeletesIt() {
        breacher("breach", "breach_navigation");
        openScreen();
        // Saves Home with 7 in the second field.
        run(click(20, 31), "type Home", click(20, 56), "key 259", "type 7", click(150, 30), "tick");
        // Types 9 without saving, then clicks the Home row; the printed form must show 7 again, so
        // the row's stored values replaced the unsaved edit.
        run(click(20, 56), "key 259", "type 9", click(20, 120), "print screen");
        assertTrue(saw("text \"7\" @"));
        // The cross at x 305 on the same row deletes that waypoint.
        run(click(305, 120), "tick", "print screen");
        assertTrue(saw("Deleted Home"));
        assertTrue(BreachData.getWaypoints(player()).isEmpty());
    }

    @Test
    void waypointsSurviveDeath() {
        breacher("breach", "breach_navigation");
        openScreen();
        // Escape closes the screen before /kill, so the waypoint must outlast the player's death.
        run(click(20, 31), "type Home", click(150, 30), "escape", "/kill", "tick");
        assertEquals("Home", BreachData.getWaypoints(player()).get(0).name());
    }
}
