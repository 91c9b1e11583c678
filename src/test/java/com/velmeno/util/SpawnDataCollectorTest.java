package com.velmeno.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class SpawnDataCollectorTest {
    private final class_1937 world = new MinecraftServer().method_30002();

    @Test
    void spawnsMatchTheirSpeciesAndForm() {
        List<String> base = List.of("cobblemon:is_forest", "minecraft:plains");
        List<String> alola = List.of("cobblemon:is_snowy", "minecraft:ice_spikes");

        assertEquals(base, SpawnDataCollector.collectBiomesForSpecies("Vulpix", null, world));
        // "region_bias=alola" and the "alolan" aspect both belong to the form, named by its region or its adjective
        assertEquals(alola, SpawnDataCollector.collectBiomesForSpecies("Vulpix", "Alola", world));
        assertEquals(alola, SpawnDataCollector.collectBiomesForSpecies("vulpix", "alolan", world));
        // A form with no spawns of its own gives an empty list, not the base species' spawns.
        assertEquals(List.of(), SpawnDataCollector.collectBiomesForSpecies("Vulpix", "Galar", world));
        // Case and punctuation of the species name do not matter
        assertEquals(List.of("cobblemon:is_mountain"), SpawnDataCollector.collectBiomesForSpecies("Char-Mander", null, world));
        // A biome of a mod with no biome in this world is left out
        assertEquals(List.of("minecraft:desert"), SpawnDataCollector.collectBiomesForSpecies("Charmeleon", null, world));
    }

    @Test
    void timeRangesAreNamedFromTheirRanges() {
        assertEquals(List.of("day"), SpawnDataCollector.collectTimeRangesForSpecies("Vulpix", null));
        assertEquals(List.of("night", "dusk"), SpawnDataCollector.collectTimeRangesForSpecies("Vulpix", "Alola"));
        // Charmeleon's entry is expected to come back named "twilight".
        assertEquals(List.of("twilight"), SpawnDataCollector.collectTimeRangesForSpecies("Charmeleon", null));
        // A species with no spawn gives an empty list.
        assertEquals(List.of(), SpawnDataCollector.collectTimeRangesForSpecies("Zapdos", null));
    }
}
