/*
 * Writes a legendary form visibility file before the game starts, then checks that the server
 * spawn cache keeps the visible Zapdos form and leaves out the hidden Galar one. It also checks
 * that the Zapdos entry carries biomes, a description and time ranges that come from no file
 * written here.
 */
package com.velmeno.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velmeno.TestGame;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LegendaryTest {

    @BeforeAll
    static void start() throws Exception {
        TestGame.clearGeneratedConfig();
        Files.createDirectories(TestGame.CONFIG);
        // The file is written before the launcher starts, so the start reads it when it builds the
        // cache.
        Files.writeString(TestGame.CONFIG.resolve("legendary_form_visibility.json"),
                "{\"legendaryFormVisibility\": {\"zapdos\": {\"normal\": true, \"galar\": false}}}");
        standin.Launcher.start();
    }

    @Test
    void theLegendaryFormFileHidesAForm() {
        // With "galar": false, no zapdos_galar key is made, while the base form keeps the plain
        // key zapdos.
        assertTrue(SpawnDataCache.getServerCache().containsKey("zapdos"));
        assertFalse(SpawnDataCache.getServerCache().containsKey("zapdos_galar"));
    }

    @Test
    void theCompanionConfigAddsBiomesDescriptionAndTimings() {
        PokemonSpawnData zapdos = SpawnDataCache.getServerCache().get("zapdos");

        // None of these values appear in the file written above, and the biome and time are plain
        // text rather than ids.
        assertEquals(List.of("Montagnes venteuses"), zapdos.getBiomes());
        assertEquals("Invoqué sur l'autel du tonnerre.", zapdos.getDescriptionSpawnNonNaturel());
        assertEquals(List.of("Nuit"), zapdos.getTimeRanges());
    }
}
