/*
 * Drives the game with scripted input steps and chat commands, then checks worn armour, the ring's
 * stored suit, chat and printed output for the suit ring, its key and cooldown, /suitring, the
 * cowl toggle, animations, the speed-force look and GUI textures. Most tests first make the player
 * a speedster. Tests that read only fresh output clear Out first, and the tuning test restores the
 * ring scale in finally.
 */
package com.torvero.nexus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvero.nexus.client.ClientVibratingEntities;
import com.torvero.nexus.client.CuriosRingRenderer;
import com.torvero.nexus.ring.SuitRingData;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Out;
import top.theillusivec4.curios.api.CuriosApi;

/** D4 suit ring held, D5 ring key with Curios, D6 /suitring, D7 cowl, D8 animations, D9 speed-force look, D10 GUI textures. */
class SuitTest extends NexusTest {
    /**
     * A whole script step rather than a key name, so it can sit in run's argument list beside
     * other steps.
     */
    private static final String RING_KEY = "tap key.torvero_nexus.suit_ring";

    /**
     * Registry path of the item in the slot, or "" for an empty slot, so several slots can be
     * joined and compared in one assertion: an empty head and feet give "".
     */
    private String worn(EquipmentSlot slot) {
        ItemStack stack = player().m_6844_(slot);
        return stack.m_41619_() ? "" : ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_();
    }

    /**
     * Stack in slot 0 of the equipped curios; orElseThrow fails the test at once if the player has
     * no Curios inventory.
     */
    private ItemStack curio() {
        return CuriosApi.getCuriosInventory(player()).orElseThrow().getEquippedCurios().getStackInSlot(0);
    }

    /** A speedster given the ring (hotbar slot 0), then the cowl and boots, put on with the use key. */
    private void speedsterInSuit() {
        becomeSpeedster();
        // The two scroll -1 steps and the two scroll 1 steps cancel out, so the ring in slot 0 is
        // selected again at the end.
        run("/give @s torvero_nexus:suit_ring", "/give @s torvero_nexus:speedster_cowl", "/give @s torvero_nexus:speedster_boots",
                "tick", "scroll -1", "tap use", "scroll -1", "tap use", "scroll 1", "scroll 1", "tick");
    }

    @Test
    void d4HoldingUseWithTheRingStoresTheSuitThenWearsIt() {
        becomeSpeedster();
        run("/give @s torvero_nexus:suit_ring", "tick", "tap use", "tick");
        assertTrue(saw("You are not wearing a suit to store"));
        run("/give @s torvero_nexus:speedster_cowl", "/give @s torvero_nexus:speedster_boots",
                "tick", "scroll -1", "tap use", "scroll -1", "tap use", "scroll 1", "scroll 1", "tick");
        assertEquals("speedster_cowl", worn(EquipmentSlot.HEAD));
        // Ten ticks of holding are under the 14 needed, so the cowl stays on; ten more (20 in all)
        // are enough to store the suit.
        run("press use", "tick 10");
        assertEquals("speedster_cowl", worn(EquipmentSlot.HEAD), "not before 14 ticks of holding");
        run("tick 10", "release use", "tick");
        assertEquals("", worn(EquipmentSlot.HEAD) + worn(EquipmentSlot.FEET));
        assertEquals("flash", SuitRingData.suitId(player().m_21205_()));
        run("tap inventory", "click 140 185", "print screen", "escape");
        assertTrue(saw("Contains: Flash Suit"));
        // Worn leggings go back to the inventory when the stored suit is put on.
        run("/give @s torvero_nexus:speedster_leggings", "tick", "scroll -1", "tap use", "scroll 1", "tick 20");
        run("press use", "tick 20", "release use", "tick");
        assertEquals("speedster_cowl|speedster_boots|", worn(EquipmentSlot.HEAD) + "|" + worn(EquipmentSlot.FEET) + "|" + worn(EquipmentSlot.LEGS));
        assertEquals("speedster_leggings", ForgeRegistries.ITEMS.getKey(player().m_150109_().getItem(1).m_41720_()).m_135815_());
        assertTrue(SuitRingData.isEmpty(player().m_21205_()));
    }

    @Test
    void d5TheRingKeyTransformsThroughTheRingInACurioSlot() {
        speedsterInSuit();
        run(RING_KEY, "tick");
        assertTrue(saw("Wear a suit ring in a ring slot first"));
        run("/curios equip ring", "tick", RING_KEY, "tick");
        // The key first sets the player vibrating with the suit still on; 14 ticks later the
        // vibration has stopped and the suit is in the ring.
        assertTrue(ClientVibratingEntities.isVibrating(player().m_19879_()));
        assertEquals("speedster_cowl", worn(EquipmentSlot.HEAD));
        run("tick 14");
        assertFalse(ClientVibratingEntities.isVibrating(player().m_19879_()));
        assertEquals("", worn(EquipmentSlot.HEAD) + worn(EquipmentSlot.FEET));
        assertEquals("flash", SuitRingData.suitId(curio()));
        // Twenty ticks clear the ring's 20-tick cooldown, so the key works again, and after 15
        // ticks the suit is worn and the ring is empty.
        run("tick 20", RING_KEY, "tick 15");
        assertEquals("speedster_cowl", worn(EquipmentSlot.HEAD));
        assertTrue(SuitRingData.isEmpty(curio()));
    }

    @Test
    void ringKeyOnCooldownDoesNothing() {
        speedsterInSuit();
        // The second press comes 15 ticks after the first, inside the 20-tick cooldown, so it
        // starts nothing.
        run("/curios equip ring", "tick", RING_KEY, "tick 15", RING_KEY, "tick");
        assertFalse(ClientVibratingEntities.isVibrating(player().m_19879_()), "the ring is on its 20-tick cooldown");
        run("tick 14");
        assertEquals("flash", SuitRingData.suitId(curio()));
    }

    @Test
    void onlyASpeedsterUsesTheRing() {
        run("/give @s torvero_nexus:suit_ring", "tick", "tap use", "tick", RING_KEY, "tick");
        // Without becomeSpeedster both the held ring's use and the ring key are refused, so the
        // refusal line must appear exactly twice.
        assertEquals(2, Out.lines().stream().filter(l -> l.contains("Only a speedster can use the suit ring")).count());
    }

    @Test
    void d6SuitringTunesTheRingWithinItsRanges() {
        try {
            // down 40 is over the limit of 30 and is rejected, so down keeps 10, the value that
            // the status line after the scale change reports.
            run("/suitring scale 0.5", "/suitring down 40");
            assertTrue(saw("Suit Ring: scale 0.50, down 10.00, side 1.75, front -0.50, spin 0"));
            assertTrue(saw("Float must not be more than 30"));
            assertEquals(10.0F, CuriosRingRenderer.down);
        } finally {
            run("/suitring scale 0.15");
        }
    }

    @Test
    void d7TheCowlKeyTogglesTheCowlAfterItsAnimation() {
        run("/give @s torvero_nexus:speedster_cowl", "tick", "tap use", "tick", "tap key.torvero_nexus.cowl_off", "tick 3", "print world");
        assertTrue(saw("animation cowl_off") && saw("armor[torvero_nexus:speedster_cowl]"));
        Out.clear();
        // Eight ticks in (3 + 5), the equip sound plays and the cowl stops being drawn even though
        // it stays in the head slot.
        run("tick 5", "print world");
        assertTrue(saw("[sound] minecraft:item.armor.equip_generic"));
        assertFalse(saw("armor[torvero_nexus:speedster_cowl]"), "the head is hidden while rendering");
        assertEquals("speedster_cowl", worn(EquipmentSlot.HEAD));
        run("tap key.torvero_nexus.cowl_off", "tick 3", "print world");
        assertTrue(saw("animation cowl_on") && !saw("armor[torvero_nexus:speedster_cowl]"));
        run("tick 4", "print world");
        assertTrue(saw("armor[torvero_nexus:speedster_cowl]"));
    }

    @Test
    void d8SpeedstersRunWithTheLoopAndTheMirageHasItsOwnAnimation() {
        becomeSpeedster();
        run("/nexus speedbar set Dev 4", "press ability_1", "tick 2");
        for (int i = 0; i < 3; i++) run("scroll 1", "tick");
        run("release ability_1", "tick", "press sprint", "press forward", "tick 5", "print world");
        assertTrue(saw("animation run 4/16 loop"));
        // respawned, the player is a new entity with an empty layer, and the run loop plays again
        Out.clear();
        run("/kill", "tick 5", "print world");
        assertTrue(saw("animation run "));
        run("/summon torvero_nexus:mirage 3 1 0", "tick 3", "print world");
        assertTrue(saw("entity torvero_nexus:mirage #") && saw("animation mirage_spawn"));
    }

    @Test
    void d9TheSpeedForceHasPaleSphereFogSparksAndNoSky() {
        becomeSpeedster();
        run("/nexus unlock Dev breach", "tap ability_1", "tick 20", "print world");
        assertFalse(saw("SPHERE"));
        energy(2000);
        // With 2000 energy, ability_2 and 20 ticks of moving forward lead to the speed_force
        // dimension, printed with no sky or clouds, sphere fog from 24 to 128 and electric spark
        // particles.
        run("tap ability_2", "tick 2", "press forward", "tick 20", "release forward", "tick", "print world");
        assertTrue(saw("torvero_nexus:speed_force effects torvero_nexus:speed_force sky NONE clouds none"));
        assertTrue(saw("fog 24.0..128.0 SPHERE colour 1.000 0.980 0.878"));
        assertTrue(saw("minecraft:electric_spark="));
    }

    @Test
    void d10PalladiumGuiTexturesComeFromTheMod() {
        becomeSpeedster();
        run("tick", "print hud");
        assertTrue(saw("texture palladium:textures/gui/ability_bar.png from torvero_nexus:textures/gui/palladium_ability_bar.png"));
        for (String path : new String[]{"powers/window", "powers/tabs", "powers/widgets", "widgets"}) {
            var texture = (SimpleTexture) game.mc.m_91097_().peek(new ResourceLocation("palladium", "textures/gui/" + path + ".png"));
            // powers/ becomes power_, so powers/tabs must come from
            // textures/gui/palladium_power_tabs.png and widgets from palladium_widgets.png.
            assertEquals("textures/gui/palladium_" + path.replace("powers/", "power_") + ".png", texture.location().m_135815_());
        }
    }
}
