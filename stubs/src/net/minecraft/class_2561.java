// Stand-in for Minecraft's Text (class_2561): a literal or translatable string, no styling.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import standin.GameDir;

public class class_2561 {
    private static volatile Map<String, String> lang;

    private final String value;
    private final boolean translatable;

    private class_2561(String value, boolean translatable) {
        this.value = value;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, false);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public String getString() {
        return translatable ? lang().getOrDefault(value, value) : value;
    }

    static boolean hasTranslation(String key) {
        return lang().containsKey(key);
    }

    // Every en_us.json of the game folder, read once; the first root that defines a key wins.
    private static Map<String, String> lang() {
        Map<String, String> map = lang;
        if (map != null) return map;
        synchronized (class_2561.class) {
            if (lang == null) {
                Map<String, String> loaded = new HashMap<>();
                // Only en_us files are read, and a key defined twice keeps the first value found;
                // the game loads the selected language over en_us and lets higher-priority
                // resource packs override earlier ones.
                for (Path file : GameDir.files("assets/*/lang", "en_us.json")) {
                    if (!file.getFileName().toString().equals("en_us.json")) continue;
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        JsonElement root = JsonParser.parseReader(reader);
                        if (!root.isJsonObject()) continue;
                        for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet()) {
                            if (e.getValue().isJsonPrimitive()) loaded.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    } catch (Exception e) {
                        System.err.println("Skipping unreadable lang file " + file + ": " + e.getMessage());
                    }
                }
                lang = Collections.unmodifiableMap(loaded);
            }
            return lang;
        }
    }
}
