package com.velmeno.data;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmeno.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class BlacklistConfigTest {
    private static final Path FILE = TestGame.CONFIG.resolve("blacklist_species.json");

    @Test
    void firstStartGeneratesTheFileAndAnEditedFileHidesOnNextStart() throws Exception {
        // No config file exists yet, so this start generates it.
        TestGame.firstStart();
        JsonObject config = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        // Custom species (custom folder or another namespace) are hidden, keyed by their file name
        assertTrue(config.getAsJsonObject("emberlynx").get("normal").getAsBoolean());
        assertTrue(config.getAsJsonObject("glimmerfox").get("normal").getAsBoolean());
        assertFalse(config.getAsJsonObject("vulpix").get("alola").getAsBoolean());
        // Legendaries named by the companion config are left to the legendary form file
        assertFalse(config.has("zapdos"));
        Map<String, PokemonSpawnData> cache = SpawnDataCache.getServerCache();
        assertFalse(cache.containsKey("emberlynx") || cache.containsKey("glimmerfox"));
        assertTrue(cache.containsKey("charmander") && cache.containsKey("vulpix_alola"));

        config.getAsJsonObject("charmander").addProperty("normal", true);
        config.getAsJsonObject("vulpix").addProperty("alola", true);
        Files.writeString(FILE, config.toString());
        // Firing the event again replays VelmeNo's start steps, registered on the first start,
        // without a new launch.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(new MinecraftServer());

        cache = SpawnDataCache.getServerCache();
        assertFalse(cache.containsKey("charmander"));
        assertFalse(cache.containsKey("vulpix_alola"));
        // Only the alola form was hidden, so the base vulpix stays.
        assertTrue(cache.containsKey("vulpix"));
    }

    @Test
    void lookupsPickTheSameKeyAsTheGeneratedFile() throws Exception {
        TestGame.clearGeneratedConfig();
        Files.createDirectories(TestGame.CONFIG);
        // The file mixes key cases ("Glimmerfox") and uses form key "alola_form", so normalised
        // lookups are exercised.
        Files.writeString(FILE, "{\"Glimmerfox\": {\"normal\": false}, \"vulpix\": {\"alola_form\": true}, \"emberlynx\": {\"normal\": true}}");
        // Reset before initialize, the same order as a server start.
        BlacklistConfig.reset();
        BlacklistConfig.initialize(new MinecraftServer().method_34864());
        PokemonSpecies species = PokemonSpecies.INSTANCE;

        // Another namespace: keyed by path, mixed-case keys in the file still match
        assertFalse(BlacklistConfig.isBlacklisted(species.getByName("glimmerfox")));
        // Custom folder: keyed by path
        assertTrue(BlacklistConfig.isBlacklisted(species.getByName("emberlynx"), "Normal"));
        // Standard species: keyed by name, forms normalised like the generated keys
        assertTrue(BlacklistConfig.isBlacklisted(species.getByName("vulpix"), "Alola-Form"));
        // "Alola" normalises to a different key than "alola_form".
        assertFalse(BlacklistConfig.isBlacklisted(species.getByName("vulpix"), "Alola"));
        // Unknown species default to visible
        assertFalse(BlacklistConfig.isBlacklisted(species.getByName("charmander")));
    }
}
