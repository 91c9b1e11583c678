// Stand-in for Cobblemon's CobblemonSpawnPools: the world spawn pool, read from data/<ns>/spawn_pool_world/*.json on first use.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.conditional.BiomeIdentifierCondition;
import com.cobblemon.mod.common.api.conditional.BiomeTagCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import kotlin.ranges.IntRange;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import standin.GameDir;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CobblemonSpawnPools {
    public static final CobblemonSpawnPools INSTANCE = new CobblemonSpawnPools();

    private SpawnPool worldSpawnPool;

    private CobblemonSpawnPools() {
    }

    public synchronized SpawnPool getWORLD_SPAWN_POOL() {
        if (worldSpawnPool == null) worldSpawnPool = new SpawnPool(readWorldSpawns());
        return worldSpawnPool;
    }

    /** Every "pokemon" spawn of every enabled spawn file, in file order. */
    private static List<SpawnDetail> readWorldSpawns() {
        List<SpawnDetail> details = new ArrayList<>();
        for (Path file : GameDir.files("data/*/spawn_pool_world", ".json")) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                if (!root.isJsonObject()) continue;
                JsonObject json = root.getAsJsonObject();
                if (json.has("enabled") && !json.get("enabled").getAsBoolean()) continue;
                JsonElement spawns = json.get("spawns");
                if (spawns == null || !spawns.isJsonArray()) continue;
                String fileName = file.getFileName().toString();
                int index = 0;
                for (JsonElement element : spawns.getAsJsonArray()) {
                    index++;
                    if (!element.isJsonObject()) continue;
                    JsonObject spawn = element.getAsJsonObject();
                    String type = string(spawn, "type");
                    String pokemon = string(spawn, "pokemon");
                    if ((type != null && !type.equals("pokemon")) || pokemon == null) continue;
                    String id = string(spawn, "id");
                    if (id == null) id = fileName.substring(0, fileName.length() - ".json".length()) + "-" + index;
                    List<SpawningCondition<?>> conditions = new ArrayList<>();
                    JsonElement single = spawn.get("condition");
                    if (single != null && single.isJsonObject()) conditions.add(condition(single.getAsJsonObject()));
                    JsonElement many = spawn.get("conditions");
                    if (many != null && many.isJsonArray()) {
                        for (JsonElement c : many.getAsJsonArray()) {
                            if (c.isJsonObject()) conditions.add(condition(c.getAsJsonObject()));
                        }
                    }
                    details.add(new PokemonSpawnDetail(id, PokemonProperties.parse(pokemon), conditions));
                }
            } catch (Exception e) {
                System.err.println("[cobblemon stand-in] skipped spawn file " + file + ": " + e);
            }
        }
        return details;
    }

    private static SpawningCondition<?> condition(JsonObject json) {
        Set<RegistryLikeCondition<class_1959>> biomes = null;
        JsonElement list = json.get("biomes");
        if (list != null && list.isJsonArray()) {
            biomes = new LinkedHashSet<>();
            for (JsonElement element : list.getAsJsonArray()) {
                RegistryLikeCondition<class_1959> biome = element.isJsonPrimitive() ? biome(element.getAsString()) : null;
                if (biome != null) biomes.add(biome);
            }
        }
        // Only the biome list and the time range are read. The real spawning condition also has
        // limits such as sky, height and light, and real spawn details also have a weight, a
        // bucket and levels; this stub reads none of these.
        return new SpawningCondition<>(biomes, timeRange(string(json, "timeRange")));
    }

    private static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    /** "#ns:path" is a biome tag condition, "ns:path" a biome id condition; null when malformed. */
    private static RegistryLikeCondition<class_1959> biome(String text) {
        boolean tag = text.startsWith("#");
        class_2960 id = class_2960.method_12829((tag ? text.substring(1) : text).trim());
        if (id == null) return null;
        return tag ? new BiomeTagCondition(class_6862.method_40092(class_7924.field_41236, id))
                : new BiomeIdentifierCondition(id);
    }

    /** A named range (the shared instance) or "a-b"; null when absent or not understood. */
    private static TimeRange timeRange(String text) {
        if (text == null) return null;
        TimeRange named = TimeRange.timeRanges.get(text.trim().toLowerCase(Locale.ROOT));
        if (named != null) return named;
        String[] parts = text.trim().split("-");
        if (parts.length != 2) return null;
        try {
            return new TimeRange(new IntRange(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
