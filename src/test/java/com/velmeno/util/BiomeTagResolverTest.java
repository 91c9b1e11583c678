/*
 * Checks how biome tag names, written in several ways, resolve to biome ids of a world from a new
 * MinecraftServer, both one at a time and grouped by category.
 */
package com.velmeno.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class BiomeTagResolverTest {
    private final class_1937 world = new MinecraftServer().method_30002();

    @Test
    void tagsAndBiomesGiveTheirCategories() {
        // A tag groups under its name without namespace or is_ prefix, so "cobblemon:is_forest"
        // and "forest" share the forest key. A plain biome id goes under biome:<id>, and a tag
        // with no biomes, is_volcano, adds no key.
        Map<String, List<String>> categories = BiomeTagResolver.resolveAllBiomeTags(
                List.of("cobblemon:is_forest", "minecraft:plains", "is_snowy", "forest", "cobblemon:is_volcano"), world);

        assertEquals(Map.of(
                "forest", List.of("minecraft:birch_forest", "minecraft:forest"),
                "biome:minecraft:plains", List.of("minecraft:plains"),
                "snowy", List.of("minecraft:ice_spikes", "minecraft:snowy_plains")), categories);
    }

    @Test
    void tagNamesAreParsedInEveryForm() {
        List<String> forest = List.of("minecraft:birch_forest", "minecraft:forest");
        assertEquals(forest, BiomeTagResolver.resolveBiomeTag("cobblemon:is_forest", world));
        // Upper case, or a missing namespace or is_ prefix, still finds the forest tag.
        assertEquals(forest, BiomeTagResolver.resolveBiomeTag("IS_FOREST", world));
        assertEquals(forest, BiomeTagResolver.resolveBiomeTag("forest", world));
        // A folder path before the tag finds nothing, and a null world gives an empty list rather
        // than an error.
        assertEquals(List.of(), BiomeTagResolver.resolveBiomeTag("overworld/is_forest", world));
        assertEquals(List.of(), BiomeTagResolver.resolveBiomeTag("forest", null));
    }
}
