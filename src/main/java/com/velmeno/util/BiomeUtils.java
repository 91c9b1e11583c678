/*
 * Reads the world's biome registry for two purposes: listing every registered biome as an id and
 * biome pair, and checking whether a spawning condition's biome list accepts a given biome. Both
 * methods look the registry up again on each call and keep no state between calls.
 */
package com.velmeno.util;

import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7924;

public class BiomeUtils {

    /**
     * Each registry entry's key supplies the id and its value supplies the biome, in the
     * registry's iteration order.
     */
    public static List<CobbledexBiome> getAllBiomes(class_1937 world) {
        class_2378<class_1959> registry = world.method_30349().method_30530(class_7924.field_41236);
        return registry.method_29722().stream()
                .map(entry -> new CobbledexBiome(entry.getKey().method_29177(), entry.getValue()))
                .collect(Collectors.toList());
    }

    public static boolean canSpawnAt(class_1959 biome, class_1937 world, SpawningCondition<?> condition) {
        class_2378<class_1959> registry = world.method_30349().method_30530(class_7924.field_41236);

        // A condition with no biome list matches nothing, so the stream below never runs on null.
        if(condition.getBiomes() == null) { return false; }
        // Each biome condition is tested against the biome with the registry passed in, and one
        // fit is enough to return true.
        return condition.getBiomes().stream()
                .filter(biomeCondition -> biomeCondition.fits(biome, registry))
                .count() > 0;
    }

    /**
     * Pairs a biome with its registry id, as built by getAllBiomes; both fields are final.
     */
    public static class CobbledexBiome {
        private final class_2960 id;
        private final class_1959 biome;

        public CobbledexBiome(class_2960 id, class_1959 biome) {
            this.id = id;
            this.biome = biome;
        }

        public class_2960 getId() {
            return id;
        }

        public class_1959 getBiome() {
            return biome;
        }
    }
}
