/*
 * Tests LegendarySpawnReader against configs placed directly in LegendarySpawnConfig.INSTANCE. It
 * covers key normalisation, lookup of a species' forms by prefix, and a config that appears only
 * after a first read. The loaded flag is cleared before reading so that the reader picks up
 * INSTANCE again.
 */
package com.velmeno.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.pepefab.ucgeneralfabric.Config.LegendarySpawnConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LegendarySpawnReaderTest {

    private static LegendarySpawnConfig.LegendarySpawnEntry entry(String name, List<String> biomes, String description, List<String> timings) {
        LegendarySpawnConfig.LegendarySpawnEntry entry = new LegendarySpawnConfig.LegendarySpawnEntry();
        entry.pokemonName = name;
        entry.biome = biomes;
        entry.descriptionSpawnNonNaturel = description;
        entry.timing = timings;
        return entry;
    }

    @BeforeAll
    static void load() {
        LegendarySpawnConfig config = new LegendarySpawnConfig();
        // The data covers three cases: blank and null biomes are dropped, leaving only "Jungle";
        // an entry with a null name is ignored entirely; and an upper-case name has no biomes and
        // empty timings.
        config.legendarySpawns = new ArrayList<>(Arrays.asList(
                entry("Tapu-Koko", Arrays.asList("Jungle", " ", null), "Autel", List.of("Jour")),
                entry(null, List.of("Ignoré"), null, null),
                entry("ZAPDOS", null, "Orage", List.of())));
        LegendarySpawnConfig.INSTANCE = config;
        LegendarySpawnReader.loaded = false;
        LegendarySpawnReader.loadLegendarySpawns();
    }

    @Test
    void namesAreKeyedInLowerCaseWithTheirFormAfterAnUnderscore() {
        // "Tapu-Koko" is stored as "tapu_koko": the hyphen becomes an underscore, and lookups
        // match whatever the case.
        assertEquals(List.of("Jungle"), LegendarySpawnReader.getBiomes("Tapu_Koko"));
        assertEquals(List.of("Jour"), LegendarySpawnReader.getTimings("tapu_koko"));
        assertEquals("Orage", LegendarySpawnReader.getDescription("zapdos"));
        assertEquals(List.of("tapu_koko", "zapdos"), LegendarySpawnReader.getAllLegendaryKeys());
    }

    @Test
    void aSpeciesFindsItsFormsByPrefix() {
        // A bare species name such as "tapu" finds its "tapu_" forms. "tap" finds nothing, and the
        // exact key "tapu_lele", which has no entry, gives an empty list.
        assertEquals(List.of("Jungle"), LegendarySpawnReader.getBiomes("tapu"));
        assertEquals("Autel", LegendarySpawnReader.getDescription("tapu"));
        assertTrue(LegendarySpawnReader.hasLegendarySpawns("tapu"));
        assertEquals(List.of(), LegendarySpawnReader.getBiomes("tapu_lele"));
        assertNull(LegendarySpawnReader.getDescription("tap"));
        // Zapdos has a description but no biomes and empty timings, so only
        // hasLegendaryDescription is true.
        assertFalse(LegendarySpawnReader.hasLegendarySpawns("zapdos"));
        assertTrue(LegendarySpawnReader.hasLegendaryDescription("zapdos"));
    }

    @Test
    void aConfigNotCreatedYetIsReadOnALaterCall() {
        // A first read with no config returns an empty list. A later read finds the new INSTANCE
        // without loaded being reset by the test.
        LegendarySpawnConfig.INSTANCE = null;
        LegendarySpawnReader.loaded = false;
        assertEquals(List.of(), LegendarySpawnReader.getTimings("mew"));

        LegendarySpawnConfig later = new LegendarySpawnConfig();
        later.legendarySpawns = List.of(entry("Mew", null, null, List.of("Nuit")));
        LegendarySpawnConfig.INSTANCE = later;
        assertEquals(List.of("Nuit"), LegendarySpawnReader.getTimings("mew"));
    }
}
