// Stand-in for Minecraft's ServerWorld (class_3218): the overworld, whose biome registry comes from the game folder's data.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import standin.GameDir;
import standin.SimpleRegistry;

public class class_3218 extends class_1937 {
    private final SimpleRegistry<class_1959> biomes = new SimpleRegistry<>(class_7924.field_41236, null);

    public class_3218() {
        // data/<ns>/worldgen/biome/<name>.json
        for (Path file : GameDir.files("data/*/worldgen/biome", ".json")) {
            Path rel = GameDir.relative(file);
            String name = rel.getFileName().toString().replace(".json", "");
            biomes.register(class_2960.method_60655(rel.getName(1).toString(), name), new class_1959());
        }
        // data/<ns>/tags/worldgen/biome/<path>.json
        for (Path file : GameDir.files("data/*/tags/worldgen/biome", ".json")) {
            Path rel = GameDir.relative(file);
            String path = rel.subpath(5, rel.getNameCount()).toString().replace(".json", "");
            biomes.tag(class_2960.method_60655(rel.getName(1).toString(), path), readTag(file));
        }
    }

    private static List<String> readTag(Path file) {
        List<String> members = new ArrayList<>();
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement value : json.getAsJsonArray("values")) {
                members.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Bad biome tag " + file, e);
        }
        return members;
    }

    @Override
    public class_5455 method_30349() {
        return new class_5455() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                // Only the biome registry exists here; the game's world also gives every other
                // registry, such as blocks and items, through this method.
                if (!key.equals(class_7924.field_41236)) throw new IllegalStateException("Missing registry: " + key);
                return (class_2378<E>) biomes;
            }
        };
    }
}
