/*
 * Reads the Cobblemon mod's French and English language files into two static key-to-text maps,
 * loaded lazily on first lookup. loadTranslations fills both maps and sets the loaded flag. Each
 * getter calls it while the flag is clear, and reload empties the maps before loading again.
 * Cobblemon's first origin path is read as a jar when it is a regular file, and as a directory
 * otherwise.
 */
package com.velmeno.util;

import com.velmeno.VelmeNo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public class TranslationLoader {

    private static Map<String, String> frenchTranslations = new HashMap<>();
    private static Map<String, String> englishTranslations = new HashMap<>();
    private static boolean loaded = false;

    public static void loadTranslations() {
        if (loaded) return;

        try {
            // Charger depuis le jar de Cobblemon
            loadCobblemonTranslations("fr_fr.json", frenchTranslations);
            loadCobblemonTranslations("en_us.json", englishTranslations);

            // Reached even when a file fails, because loadCobblemonTranslations catches its own
            // errors, so a failed file is not retried until reload.
            loaded = true;
        } catch (Exception e) {
            VelmeNo.LOGGER.error("Failed to load translations", e);
        }
    }

    private static void loadCobblemonTranslations(String fileName, Map<String, String> targetMap) {
        try {
            ModContainer cobblemonContainer = FabricLoader.getInstance()
                .getModContainer("cobblemon")
                .orElseThrow(() -> new RuntimeException("Cobblemon not found"));

            // Only the first origin path is used; any further paths are ignored.
            Path cobblemonJar = cobblemonContainer.getOrigin().getPaths().get(0);

            if (Files.isRegularFile(cobblemonJar)) {
                try (JarFile jar = new JarFile(cobblemonJar.toFile())) {
                    JarEntry entry = jar.getJarEntry("assets/cobblemon/lang/" + fileName);

                    // A missing language entry leaves the map as it was and logs nothing.
                    if (entry != null) {
                        try (InputStream is = jar.getInputStream(entry);
                             InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {

                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

                            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                                // Each value goes through getAsString, so an object or array value
                                // throws; the catch below then keeps only the entries already put.
                                targetMap.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                }
            } else {
                Path langFile = cobblemonJar.resolve("assets/cobblemon/lang/" + fileName);

                if (Files.exists(langFile)) {
                    try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(langFile), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            targetMap.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are caught per file, so a failure reading fr_fr.json still lets en_us.json
            // load.
            VelmeNo.LOGGER.error("Failed to load {}", fileName, e);
        }
    }

    public static String getFrenchTranslation(String key) {
        if (!loaded) {
            loadTranslations();
        }
        // Returns null for an unknown key, or for any key when the French file failed to load.
        return frenchTranslations.get(key);
    }

    public static String getEnglishTranslation(String key) {
        if (!loaded) {
            loadTranslations();
        }
        return englishTranslations.get(key);
    }

    public static void reload() {
        // The flag must be cleared first, or loadTranslations would return at once and leave the
        // maps empty.
        loaded = false;
        frenchTranslations.clear();
        englishTranslations.clear();
        loadTranslations();
    }
}
