// Stand-in for the UC General companion mod's LegendarySpawnConfig: read from config/ucgeneralfabric/legendary_spawns.json.
package fr.pepefab.ucgeneralfabric.Config;

import com.google.gson.Gson;
import standin.GameDir;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class LegendarySpawnConfig {
    /** Null when the file is absent or unreadable. */
    public static LegendarySpawnConfig INSTANCE;

    static {
        Path file = GameDir.root().resolve("config/ucgeneralfabric/legendary_spawns.json");
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                INSTANCE = new Gson().fromJson(reader, LegendarySpawnConfig.class);
            } catch (Exception e) {
                System.err.println("[ucgeneral stand-in] cannot read " + file + ": " + e);
            }
        }
    }

    public List<LegendarySpawnEntry> legendarySpawns;

    public static class LegendarySpawnEntry {
        public String pokemonName;
        public List<String> biome;
        public String descriptionSpawnNonNaturel;
        public List<String> timing;
    }
}
