// Stand-in for Cobblemon's PokemonSpecies registry: reads data/<ns>/species/**/*.json from the game folder on first use.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.class_2960;
import standin.GameDir;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private List<Species> species;
    private Map<class_2960, Species> byIdentifier;
    private Map<String, Species> byName;

    private PokemonSpecies() {
    }

    /** Every loaded species, sorted by national dex number, then name. */
    public Collection<Species> getSpecies() {
        load();
        return species;
    }

    /** The species with this name (any case), or null. */
    public Species getByName(String name) {
        load();
        return name == null ? null : byName.get(name.toLowerCase(Locale.ROOT));
    }

    public Species getByIdentifier(class_2960 identifier) {
        load();
        return byIdentifier.get(identifier);
    }

    /** Reads each root's data/<ns>/species tree; for a repeated id the first root wins. */
    private synchronized void load() {
        if (species != null) return;
        Map<class_2960, Species> ids = new LinkedHashMap<>();
        for (Path root : GameDir.roots()) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            for (Path namespaceDir : sortedChildren(data)) {
                Path speciesDir = namespaceDir.resolve("species");
                if (!Files.isDirectory(speciesDir)) continue;
                String namespace = namespaceDir.getFileName().toString();
                try (Stream<Path> walk = Files.walk(speciesDir)) {
                    for (Path file : walk.filter(Files::isRegularFile)
                            .filter(p -> p.getFileName().toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                        readSpecies(namespace, file, ids);
                    }
                } catch (Exception e) {
                    System.err.println("[cobblemon stand-in] cannot list " + speciesDir + ": " + e);
                }
            }
        }
        List<Species> sorted = new ArrayList<>(ids.values());
        sorted.sort(Comparator.comparingInt(Species::getNationalPokedexNumber).thenComparing(Species::getName));
        Map<String, Species> names = new HashMap<>();
        for (Species s : sorted) names.putIfAbsent(s.getName().toLowerCase(Locale.ROOT), s);
        byIdentifier = ids;
        byName = names;
        species = Collections.unmodifiableList(sorted);
    }

    private static void readSpecies(String namespace, Path file, Map<class_2960, Species> ids) {
        String fileName = file.getFileName().toString();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            class_2960 id = class_2960.method_60655(namespace, fileName.substring(0, fileName.length() - ".json".length()));
            if (ids.containsKey(id)) return;
            JsonElement json = JsonParser.parseReader(reader);
            if (json.isJsonObject()) ids.put(id, new Species(id, json.getAsJsonObject()));
        } catch (Exception e) {
            System.err.println("[cobblemon stand-in] skipped species file " + file + ": " + e);
        }
    }

    private static List<Path> sortedChildren(Path dir) {
        try (Stream<Path> list = Files.list(dir)) {
            return list.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        } catch (Exception e) {
            return List.of();
        }
    }
}
