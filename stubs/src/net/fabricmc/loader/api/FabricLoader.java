// Stand-in for Fabric Loader: the mods of the game folder (each folder in mods/, and each fabric.mod.json on the
// classpath) and the mod's entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import standin.GameDir;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, Path> mods = new LinkedHashMap<>();
    private final List<JsonObject> metadata = new ArrayList<>();

    private FabricLoader() {
        for (Path root : GameDir.roots()) {
            Path modJson = root.resolve("fabric.mod.json");
            if (Files.isRegularFile(modJson)) {
                try (Reader reader = Files.newBufferedReader(modJson)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    metadata.add(json);
                    mods.put(json.get("id").getAsString(), root);
                } catch (IOException e) {
                    throw new IllegalStateException("Unreadable " + modJson, e);
                }
            } else if (root.getParent() != null && root.getParent().equals(GameDir.root().resolve("mods"))) {
                mods.put(root.getFileName().toString(), root);
            }
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainer(String id) {
        Path origin = mods.get(id);
        return origin == null ? Optional.empty() : Optional.of(() -> () -> List.of(origin));
    }

    public Path getGameDir() {
        return GameDir.root();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject json : metadata) {
            JsonObject all = json.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    // Each call creates fresh instances, whereas Fabric Loader creates each
                    // entrypoint once and returns it again; only plain class names with a
                    // no-argument constructor work here, not the object or Class::member entries
                    // Fabric Loader also accepts.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
