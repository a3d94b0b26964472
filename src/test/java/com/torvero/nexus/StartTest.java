/*
 * Checks that loading the mod registered its abilities, entity, item, sound, network messages,
 * event subscriber and key mapping. It then tests the origin rules. Lightning grants the speedster
 * power only to a player carrying the three effects from becomeSpeedster. Ten villager kills make
 * the player unworthy, so the power is not granted. The villager kill count survives death.
 */
package com.torvero.nexus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvero.nexus.network.BreachActionPacket;
import com.torvero.nexus.network.NexusNetwork;
import com.torvero.nexus.origin.VillagerKills;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.threetag.palladium.power.ability.Ability;
import org.junit.jupiter.api.Test;

/** S1 the mod loads, A1 the lightning origin, A2 the villager kill counter. */
class StartTest extends NexusTest {

    @Test
    void modLoadsItsAbilitiesEntitiesItemsSoundsPacketsAndSubscribers() {
        for (String id : new String[]{"speed", "arm_vortex", "wall_run", "option_selector", "lightning", "flash_time",
                "time_remnant", "speed_force_breach", "regeneration", "lightning_color"})
            assertTrue(Ability.REGISTRY.getKeys().contains(new net.minecraft.resources.ResourceLocation(TorveRoNexus.MOD_ID, id)), id);
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new net.minecraft.resources.ResourceLocation("torvero_nexus", "breach_portal")));
        assertTrue(ForgeRegistries.ITEMS.containsKey(new net.minecraft.resources.ResourceLocation("torvero_nexus", "suit_ring")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new net.minecraft.resources.ResourceLocation("torvero_nexus", "open_breach")));
        // Both the message count and the position of BreachActionPacket are fixed, so registering
        // a message ahead of it changes these figures.
        assertEquals(19, NexusNetwork.CHANNEL.messages().size());
        assertEquals(BreachActionPacket.class, NexusNetwork.CHANNEL.messages().get(8));
        assertTrue(ModLoader.subscribers().stream().anyMatch(c -> c.getSimpleName().equals("SpeedEvents")));
        assertTrue(ModLoader.KEY_MAPPINGS.stream().anyMatch(k -> k.getName().equals("key.torvero_nexus.cowl_off")));
    }

    @Test
    void lightningOnABlessedPlayerGrantsThePower() {
        // Lightning without the three effects grants nothing.
        run("/summon minecraft:lightning_bolt", "tick 2");
        assertFalse(hasPower());
        becomeSpeedster();
        assertTrue(hasPower());
        assertTrue(advancementDone("torvero_chosen"));
        assertTrue(saw("[chat] Dev has made the advancement [Chosen]"));
    }

    @Test
    void tenVillagerKillsMakeThePlayerUnworthy() {
        // Each kill goes through killVillager, which checks the villager is dead, so the counter
        // reaches exactly 10.
        for (int i = 0; i < 10; i++) killVillager();
        assertEquals(10, VillagerKills.get(player()));
        becomeSpeedster();
        assertFalse(hasPower());
        assertTrue(advancementDone("torvero_unworthy"));
        assertTrue(saw("[chat] Dev has made the advancement [Unworthy]"));
    }

    @Test
    void villagerKillsSurviveDeath() {
        killVillager();
        run("/kill", "tick");
        // The count is still 1 after death and respawn.
        assertEquals(1, VillagerKills.get(player()));
    }
}
