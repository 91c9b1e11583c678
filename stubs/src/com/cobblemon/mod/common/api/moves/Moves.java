// Stand-in for Cobblemon's Moves registry: reads data/<ns>/moves/*.json from the game folder on first use.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.GameDir;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Moves {
    public static final Moves INSTANCE = new Moves();

    private Map<String, MoveTemplate> moves;

    private Moves() {
    }

    /** The move with this name (any case), or null when no move file defines it. */
    public MoveTemplate getByName(String name) {
        // A null name gives null in this stub, unlike Cobblemon's getByName, whose Kotlin
        // parameter is non-null and throws on null.
        return name == null ? null : load().get(name.trim().toLowerCase(Locale.ROOT));
    }

    private synchronized Map<String, MoveTemplate> load() {
        if (moves != null) return moves;
        Map<String, MoveTemplate> map = new HashMap<>();
        for (Path file : GameDir.files("data/*/moves", ".json")) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                if (!root.isJsonObject()) continue;
                JsonObject json = root.getAsJsonObject();
                String fileName = file.getFileName().toString();
                String name = json.has("name") ? json.get("name").getAsString()
                        : fileName.substring(0, fileName.length() - ".json".length());
                ElementalType type = json.has("type") ? ElementalTypes.get(json.get("type").getAsString()) : null;
                MoveTemplate move = new MoveTemplate(name, type != null ? type : ElementalTypes.get("normal"),
                        category(json.has("category") ? json.get("category").getAsString() : "status"),
                        number(json.get("power")), number(json.get("accuracy")),
                        json.has("pp") ? json.get("pp").getAsInt() : 0);
                map.putIfAbsent(name.toLowerCase(Locale.ROOT), move);
            } catch (Exception e) {
                System.err.println("[cobblemon stand-in] skipped move file " + file + ": " + e);
            }
        }
        moves = map;
        return moves;
    }

    private static DamageCategory category(String name) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "physical": return DamageCategories.PHYSICAL;
            case "special": return DamageCategories.SPECIAL;
            default: return DamageCategories.STATUS;
        }
    }

    /** A JSON number; a boolean (an always-hitting move's accuracy) counts as -1, absent as 0. */
    private static double number(JsonElement element) {
        if (element == null || element.isJsonNull()) return 0;
        if (element.getAsJsonPrimitive().isBoolean()) return -1;
        return element.getAsDouble();
    }
}
