/*
 * Drives the progression features through chat commands, key and click lines and raw client
 * packets, then checks three places: the server-side UnlockState read by state(), the client
 * mirror ClientUnlockState, and printed output searched by saw and screenShows. The features are
 * XP points and levels, speed bars, buying and locking unlock steps, saving and syncing that
 * state, the unlock tree loaded from data, and the tabs of the Speed Force menu. Each test starts
 * from the fresh game booted by NexusTest. Menu tests open the menu through openMenu. That helper
 * makes the player a speedster first, because the SF button is absent for anyone else.
 */
package com.torvero.nexus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvero.nexus.client.ClientUnlockState;
import com.torvero.nexus.lightning.LightningColorAbility;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.network.UnlockActionPacket;
import com.torvero.nexus.unlock.UnlockData;
import com.torvero.nexus.unlock.UnlockState;
import com.torvero.nexus.unlock.UnlockTree;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.threetag.palladium.power.ability.AbilityUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Out;

/** A3-A16: /nexus, XP, speed bars, the unlock state and tree, and the Speed Force menu. */
class ProgressionTest extends NexusTest {

    /**
     * The state is looked up on each call, so every assertion reads it as it stands after the
     * preceding run lines.
     */
    private UnlockState state() {
        return UnlockData.get(player());
    }

    /** A speedster opens the inventory, then the menu by its SF button. */
    private void openMenu() {
        // This step is needed because without the power the inventory screen has no SF button, as
        // theSfButtonOpensTheMenuWithAFreshState shows.
        becomeSpeedster();
        run("tap inventory");
        // The quotes match the button's label as the screen prints it, so lines that merely
        // contain the letters SF elsewhere are not picked.
        clickOn("\"SF\"");
    }

    private boolean screenShows(String text) {
        // Only lines printed after this mark are searched, so text left in the output by earlier
        // screens or commands cannot give a false match.
        int from = Out.lines().size();
        run("print screen");
        return Out.lines().subList(from, Out.lines().size()).stream().anyMatch(l -> l.contains(text));
    }

    @Test
    void xpCommandsChangeSaveAndSyncThePoints() {
        // Levels are worth 10 points each, as the get line below shows with 1 level equal to 10.0
        // points. So 2.5 levels plus 3 points makes 28 points, which is 2 whole levels.
        run("/nexus xp add Dev 2.5 levels", "/nexus xp add Dev 3 points");
        assertTrue(saw("Dev now has 2 levels and 28.0 points"));
        // The same 28.0 is written into the player's persistent data, which is what lets it
        // survive death and relog.
        assertEquals(28.0, player().getPersistentData().m_128469_("torvero_nexus_unlocks").m_128459_("Points"));
        assertEquals(28.0, ClientUnlockState.state().points);
        run("/nexus xp set Dev 1 levels", "/nexus xp get Dev");
        assertTrue(saw("Dev: 1 levels (10.0 points), 1 speed bars, 0 steps bought"));
    }

    @Test
    void unlockAndLockCommandsTakeBuyableSteps() throws Exception {
        // The completion list for the unlock argument holds the buyable steps plus all. regen_1 is
        // not offered and is refused when typed, so the suggestions and the command accept the
        // same set.
        List<String> offered = game.server.m_129892_().getDispatcher()
                .getCompletionSuggestions("nexus unlock Dev ", player().m_20203_()).get().texts();
        assertTrue(offered.containsAll(List.of("all", "vibrating", "infinite_mass_punch")));
        assertFalse(offered.contains("regen_1"));
        run("/nexus unlock Dev regen_1");
        assertTrue(saw("There is no step called 'regen_1' that can be bought"));
        run("/nexus unlock Dev vibrating");
        assertTrue(saw("Unlocked vibrating for Dev") && state().has("vibrating"));
        // The test unlocks all and then locks a single step, to show that lock removes only that
        // one step.
        run("/nexus unlock Dev all", "/nexus lock Dev mirage");
        assertTrue(state().has("breach") && !state().has("mirage"));
    }

    @Test
    void speedbarCommandSetsTheBarsWithinRange() {
        // 33 is outside the range the command accepts, so the count stays at the starting 1.
        run("/nexus speedbar set Dev 33");
        assertEquals(1, state().bars);
        run("/nexus speedbar set Dev 5");
        assertTrue(saw("Dev has 5 speed bars unlocked"));
        assertEquals(5, ClientUnlockState.bars());
    }

    @Test
    void resetCommandClearsEverything() {
        // Every part is filled first, so the assertions prove reset clears points, bars and
        // unlocks together, on both server and client.
        run("/nexus xp set Dev 9 levels", "/nexus unlock Dev all", "/nexus speedbar set Dev 7", "/nexus reset Dev");
        assertTrue(saw("Reset the XP, speed bars and unlocks of Dev"));
        assertEquals(0, state().points);
        assertEquals(1, state().bars);
        assertTrue(state().unlocked.isEmpty() && ClientUnlockState.state().unlocked.isEmpty());
    }

    @Test
    void aSpeedsterKillingAMobGetsAPointPerTenHealth() {
        becomeSpeedster();
        // A zombie has 20 health and falls to the fourth hit, which earns 20 / 10 = 2 points.
        run("/give @s minecraft:diamond_sword", "/summon minecraft:zombie ~ ~ ~2", "tick");
        for (int i = 0; i < 4; i++) run("tap attack", "tick 20");
        assertEquals(2.0, state().points);
        // A villager killed afterwards leaves the total at 2.0, so villager kills earn no points.
        killVillager();
        assertEquals(2.0, state().points);
    }

    @Test
    void runningWithSpeedOnEarnsTheNextBar() {
        becomeSpeedster();
        // The speed key is tapped on and then held while the wheel scrolls once. After that,
        // forward is held for just over 2400 ticks of running, which earns bar 2.
        run("tap ability_1", "tick", "press ability_1", "tick", "scroll 1", "release ability_1", "press forward", "tick 2405");
        assertTrue(saw("Speed bar 2 unlocked: Phasing, Arm Vortex and Wall Run too"));
        assertEquals(2, state().bars);
        // With 12 bars set, 40 more ticks of running leave the progress counter at 0, so it does
        // not keep counting at that count.
        run("/nexus speedbar set Dev 12", "tick 40");
        assertEquals(0, state().progressTicks);
    }

    @Test
    void unlockStateSurvivesDeathAndRelog() {
        // The player is killed right after unlocking, so the checks below cover respawn. Logging
        // out and back in then covers the saved copy.
        run("/nexus unlock Dev vibrating", "/nexus xp set Dev 30 points", "/kill", "tick");
        assertTrue(state().has("vibrating"));
        assertTrue(player().getPersistentData().m_128441_("torvero_nexus_unlocks"));
        assertTrue(ClientUnlockState.has("vibrating"));
        game.server.m_6846_().logout(player());
        game.server.m_6846_().login(player());
        assertEquals(30.0, state().points);
    }

    @Test
    void theAbilityBarShowsOnlyUnlockedAbilities() {
        becomeSpeedster();
        // Only the speed slot shows on the HUD until lightning_throw is unlocked, which proves
        // locked abilities are hidden.
        run("tick 20", "print hud");
        assertTrue(saw("1 speed") && !saw("2 lightning"));
        run("/nexus unlock Dev lightning_throw", "tick", "print hud");
        assertTrue(saw("2 lightning"));
    }

    @Test
    void reloadLoadsTheUnlockTreeFromData(@TempDir Path pack) throws Exception {
        // Three files are written. dash.json is valid, broken.json has no name, column or row, and
        // negative.json has a cost of -1.
        Path dir = Files.createDirectories(pack.resolve("data/torvero_nexus/unlock_tree"));
        Files.writeString(dir.resolve("dash.json"), "{\"name\": \"Dash\", \"cost\": 2, \"column\": 0, \"row\": 1, \"icon\": \"dash\"}");
        Files.writeString(dir.resolve("broken.json"), "{\"cost\": 2}");
        Files.writeString(dir.resolve("negative.json"), "{\"name\": \"N\", \"cost\": -1, \"column\": 1, \"row\": 2}");
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        // The reload reads data through the context class loader, so the temporary pack is put on
        // a URLClassLoader for the reload only. It is restored in finally so later tests never see
        // it.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[]{pack.toUri().toURL()}, old));
        try {
            run("/reload");
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
        // Only torvero and dash remain, which shows broken.json and negative.json are both skipped
        // rather than loaded.
        assertEquals(List.of("torvero", "dash"), UnlockTree.NODES.stream().map(UnlockTree.Node::id).toList());
        openMenu();
        clickOn("\"Skills\"");
        // The icon field "dash" is drawn as the texture icon/dash.png.
        assertTrue(screenShows("icon/dash.png"));
    }

    @Test
    void theSfButtonOpensTheMenuWithAFreshState() {
        run("tap inventory");
        assertFalse(screenShows("\"SF\""));
        run("escape", "/nexus xp set Dev 5 levels");
        openMenu();
        // The client copy is wiped before reopening. The menu still shows XP level 5, so opening
        // it must fetch the state from the server again.
        ClientUnlockState.clear();
        run("escape", "tap inventory");
        clickOn("\"SF\"");
        clickOn("\"Skills\"");
        assertTrue(screenShows("UnlockScreen") && screenShows("XP level 5"));
    }

    @Test
    void skillsTabBuysAStepThroughTheConfirmPopup() {
        // Vibrating needs bar 2 and costs 1 level. Starting from 5 levels, which is 50 points,
        // buying it leaves 40.0.
        run("/nexus speedbar set Dev 2", "/nexus xp set Dev 5 levels");
        openMenu();
        clickOn("\"Skills\"");
        assertTrue(screenShows("item minecraft:tnt") && screenShows("item minecraft:netherite_ingot"));
        clickOn("option_1.png");
        assertTrue(screenShows("Unlock Vibrating?"));
        // Escape closes only the popup and leaves the unlock screen open.
        run("escape");
        assertTrue(screenShows("UnlockScreen") && !screenShows("Unlock Vibrating?"));
        clickOn("option_1.png");
        clickOn("\"Unlock\"");
        assertTrue(state().has("vibrating"));
        assertEquals(40.0, state().points);
        assertTrue(screenShows("Unlocked Vibrating"));
    }

    @Test
    void textTabsShowTheirFiguresAndScroll() {
        // With 4 bars set, the Speed tab reads 4 / 12.
        run("/nexus speedbar set Dev 4");
        openMenu();
        clickOn("\"Speed\"");
        assertTrue(screenShows("Unlocked: 4 / 12"));
        clickOn("\"Suits\"");
        assertTrue(screenShows("Suit perks and crafting"));
        clickOn("\"Stats\"");
        assertTrue(screenShows("Resistance: 22% less damage"));
        clickOn("\"Goals\"");
        assertTrue(screenShows("Skills bought: 0 / 20") && !screenShows("Chest Burster"));
        // Scrolling down hides the Goals tab's first line and brings Chest Burster into view.
        run("scroll -1");
        assertTrue(!screenShows("Skills bought") && screenShows("Chest Burster"));
    }

    @Test
    void styleTabChoosesTheLightningColour() {
        openMenu();
        clickOn("\"Style\"");
        // The red box: design (52..88, 28..50) below the tab strip, at the menu's 0.72 scale in the 427x240 window.
        run("click 155 45");
        // The choice is checked in three places: the saved state, the shared LightningTheme value,
        // and the RED property of the client player's lightning_color ability.
        assertEquals(LightningTheme.RED, state().lightningColor);
        assertEquals(LightningTheme.RED, LightningTheme.lightning);
        assertEquals(0xD0, AbilityUtil.getInstance(game.mc.f_91074_, TorveRoNexus.SPEEDSTER_POWER, "lightning_color")
                .getProperty(LightningColorAbility.RED));
    }

    @Test
    void powersTabOpensPalladiumsPowersScreen() {
        openMenu();
        clickOn("\"Powers\"");
        clickOn("Open Palladium powers");
        assertTrue(screenShows("PowersScreen") && screenShows("speed"));
    }

    /** What the server answers to menu requests the screen itself would not send. */
    private String request(int action, String id) {
        // The packet goes straight to the server, skipping the checks the screen makes. One tick
        // lets the server answer before the reply message is read.
        NexusNetwork.CHANNEL.sendToServer(new UnlockActionPacket(action, id));
        run("tick");
        return ClientUnlockState.message();
    }

    @Test
    void unlockRequestsAreCheckedInOrder() {
        // The answers trace the order of the checks. Without the power, the step can not be
        // unlocked. As a speedster with 1 bar, the earlier steps are missing. With 2 bars but no
        // XP, the level cost is reported.
        assertEquals("That can not be unlocked", request(1, "vibrating"));
        becomeSpeedster();
        assertEquals("You need to unlock the steps before it first", request(1, "vibrating"));
        run("/nexus speedbar set Dev 2");
        assertEquals("Not enough XP: 1 levels needed", request(1, "vibrating"));
        // Action 2 asks for a lightning colour. An id outside the offered colours is refused and
        // the default stays.
        assertEquals("That colour is not available", request(2, "123456"));
        assertEquals(LightningTheme.DEFAULT, state().lightningColor);
    }
}
