package com.velmeno.data;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.velmeno.VelmeNo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

/**
 * Configuration du système de blacklist/whitelist par espèce et forme
 * Permet de régler la visibilité de chaque Pokémon dans le wiki
 */
public class BlacklistConfig {
    
    /**
     * Path is relative, so it resolves against the process working directory, not a game-specific
     * folder.
     */
    private static final String CONFIG_FILE = "config/velmeno/blacklist_species.json";
    
    // Chemins des espèces custom trouvés dans species/custom
    private static final Set<String> customSpeciesPaths = new HashSet<>();
    
    // Structure: { "pokemonName": { "formName": isBlacklisted } }
    private static Map<String, Map<String, Boolean>> speciesVisibility = new HashMap<>();
    
    /**
     * Stays false until initialize finishes; isBlacklisted returns false (show everything) while
     * it is false.
     */
    private static boolean loaded = false;
    
    /**
     * Initialise le système de blacklist
     * Scanne le dossier custom et charge/crée la config
     */
    public static void initialize(class_3300 resourceManager) {
        // Scanner le dossier custom pour identifier les formes custom par chemin
        scanCustomFolder(resourceManager);
        
        // If the file exists, it is read and never regenerated, so new species only appear after
        // deleting it or after a read failure.
        Path configPath = Paths.get(CONFIG_FILE);
        
        if (!Files.exists(configPath)) {
            // Générer une nouvelle config avec toutes les formes Cobblemon
            generateConfig(configPath);
        } else {
            // Charger la config existante
            loadConfig(configPath);
        }
        
        // Set even when generation or loading failed, so lookups then run against whatever map
        // remains, possibly empty.
        loaded = true;
    }
    
    /**
     * Reset les données pour permettre un rechargement
     */
    public static void reset() {
        // Clears the sets in place; generateConfig may already have replaced speciesVisibility
        // with a new map, which clear() also empties.
        loaded = false;
        speciesVisibility.clear();
        customSpeciesPaths.clear();
    }
    
    /**
     * Scanne le dossier species/custom pour identifier toutes les formes custom par chemin
     * Utilise le ResourceManager pour accéder aux fichiers chargés
     */
    private static void scanCustomFolder(class_3300 resourceManager) {
        // Rescanning starts empty, so custom paths from an earlier scan never persist.
        customSpeciesPaths.clear();
        
        try {
            // Scanner tous les fichiers dans species/custom/ via le ResourceManager
            Map<class_2960, class_3298> resources = resourceManager.method_14488(
                "species/custom",
                id -> id.method_12832().endsWith(".json")
            );
            
            for (class_2960 id : resources.keySet()) {
                // Extraire le nom du fichier (sans extension)
                String path = id.method_12832(); // "species/custom/couleur.json"
                // Only the file name is kept, so "species/custom/a/x.json" and
                // "species/custom/x.json" both give "x"; nested folders collapse into one key.
                String fileName = path.substring(path.lastIndexOf('/') + 1); // "couleur.json"
                // replace() removes every ".json" occurrence, not just the suffix.
                String speciesPath = fileName.replace(".json", "");
                customSpeciesPaths.add(speciesPath);
            }
            
        } catch (Exception e) {
            // Log l'erreur mais continue avec la liste vide
            VelmeNo.LOGGER.error("Failed to scan custom folder", e);
        }
    }
    
    /**
     * Génère une nouvelle config automatiquement avec toutes les formes Cobblemon
     * Détecte automatiquement si un Pokémon est custom via son resourceIdentifier
     */
    private static void generateConfig(Path configPath) {
        try {
            // Créer le dossier config si nécessaire
            Files.createDirectories(configPath.getParent());
            
            // Map pour stocker la config
            Map<String, Map<String, Boolean>> config = new LinkedHashMap<>();
            
            // Récupérer tous les Pokémon légendaires configurés
            Set<String> legendaryKeys = new HashSet<>(LegendarySpawnReader.getAllLegendaryKeys());
            
            // Itérer sur toutes les espèces
            // Legendaries listed by LegendarySpawnReader are skipped here; their forms are handled
            // by LegendaryFormConfig instead.
            for (Species speciesEntry : PokemonSpecies.INSTANCE.getSpecies()) {
                String speciesName = speciesEntry.getName().toLowerCase();
                
                // IGNORER SI LE POKÉMON EST LÉGENDAIRE
                if (legendaryKeys.contains(speciesName)) {
                    continue;
                }
                
                // Récupérer toutes les formes
                Map<String, Boolean> forms = new LinkedHashMap<>();
                
                // Vérifier si c'est une forme custom via le chemin du resourceIdentifier
                class_2960 resourceId = speciesEntry.getResourceIdentifier();
                // This path is compared with file names from scanCustomFolder, so it only matches
                // when the identifier path has no folder part.
                String speciesPath = resourceId != null ? resourceId.method_12832() : null;
                String namespace = resourceId != null ? resourceId.method_12836() : null;
                
                // Une espèce est considérée "custom" si :
                // 1. Son namespace n'est PAS "cobblemon" (ex: addon)
                // 2. OU son chemin fait partie du scan du dossier species/custom
                boolean isCustomSpecies = (namespace != null && !namespace.equals("cobblemon")) ||
                                        (speciesPath != null && customSpeciesPaths.contains(speciesPath));
                
                // IGNORER SI LA CUSTOM FORME EST AUSSI LÉGENDAIRE
                if (isCustomSpecies && speciesPath != null && legendaryKeys.contains(speciesPath)) {
                    // A custom legendary is skipped only when its path, not its display name,
                    // appears among the legendary keys.
                    continue;
                }
                
                // Vérifier si l'espèce a des formes alternatives
                if (speciesEntry.getForms() != null && !speciesEntry.getForms().isEmpty()) {
                    for (FormData formData : speciesEntry.getForms()) {
                        String formName = formData.getName();
                        
                        // IGNORER les formes Mega, G-Max, Dynamax, Gigantamax, Eternamax
                        if (shouldExcludeForm(formName)) {
                            continue;
                        }
                        
                        // Null, empty and "normal" forms all map to the single key "normal", so
                        // several base-like forms collapse into one entry.
                        if (formName != null && !formName.isEmpty() && !formName.equalsIgnoreCase("normal")) {
                            // Example: "Alola Form" becomes "alola_form"; isBlacklisted(species,
                            // form) applies the same normalisation so keys match.
                            String normalizedForm = formName.toLowerCase()
                                    .replace(" ", "_")
                                    .replace("-", "_");
                            
                            // Forme est blacklistée si c'est un Pokémon custom OU si contient un mot-clé custom
                            boolean isCustomForm = isCustomSpecies || isCustomFormKeyword(formName);
                            forms.put(normalizedForm, isCustomForm);
                        } else {
                            // A species whose only forms are excluded (Mega etc.) ends up with an
                            // empty map and is not written.
                            forms.put("normal", isCustomSpecies);
                        }
                    }
                } else {
                    // Pas de formes, au moins "normal"
                    forms.put("normal", isCustomSpecies);
                }
                
                // Ajouter au config si on a au moins une forme
                if (!forms.isEmpty()) {
                    // Custom species are keyed by resource path and standard ones by lowercase
                    // name; the lookups in isBlacklisted must pick the same key.
                    String configKey = (isCustomSpecies && speciesPath != null) ? speciesPath : speciesName;
                    config.put(configKey, forms);
                }
            }
            
            // Écrire le fichier JSON
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                // A LinkedHashMap keeps species and forms in registry order in the written file.
                gson.toJson(config, writer);
            }
            
            // Mettre à jour le cache
            speciesVisibility = config;
            
        } catch (Exception e) {
            // On failure the in-memory map is left unchanged, so every lookup defaults to visible.
            VelmeNo.LOGGER.error("Failed to generate blacklist config", e);
        }
    }
    
    /**
     * Détermine si une forme doit être exclue de la génération
     * Exclut les Mega, G-Max, Dynamax, Gigantamax, Eternamax
     */
    private static boolean shouldExcludeForm(String formName) {
        if (formName == null || formName.isEmpty()) return false;
        
        // Spaces and hyphens are removed first, so "G-Max" and "g max" both match "gmax".
        String lower = formName.toLowerCase().replaceAll("[ -]", "");
        
        // Exclure les formes spéciales
        return lower.contains("mega") ||
               lower.contains("gmax") ||
               lower.contains("gigantamax") ||
               lower.contains("dynamax") ||
               lower.contains("eternamax");
    }
    
    /**
     * Charge la config depuis le fichier JSON existant
     */
    private static void loadConfig(Path configPath) {
        // Config values mean "blacklisted": true hides the form, the opposite of the legendary
        // config.
        try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            Gson gson = new Gson();
            JsonObject root = gson.fromJson(reader, JsonObject.class);
            
            speciesVisibility.clear();
            
            // A top-level value that is not an object, or a form value that is not a boolean,
            // throws and triggers the regeneration below.
            for (String speciesKey : root.keySet()) {
                JsonObject forms = root.getAsJsonObject(speciesKey);
                Map<String, Boolean> formsMap = new LinkedHashMap<>();
                
                for (String formName : forms.keySet()) {
                    boolean blacklisted = forms.get(formName).getAsBoolean();
                    formsMap.put(formName.toLowerCase(), blacklisted);
                }
                
                // Keys are lowercased so hand-edited mixed-case entries still match lookups, which
                // are always lowercase.
                speciesVisibility.put(speciesKey.toLowerCase(), formsMap);
            }
            
        } catch (Exception e) {
            // Regeneration overwrites the user's file with defaults.
            VelmeNo.LOGGER.error("Failed to load blacklist config", e);
            // En cas d'erreur, régénérer une config par défaut
            generateConfig(configPath);
        }
    }
    
    /**
     * Détecte si un nom de forme correspond à une apparence custom
     * (utilisé pour identifier les formes custom d'un Pokémon de base)
     */
    private static boolean isCustomFormKeyword(String formName) {
        // Matching is a plain substring test, so any name containing e.g. "ash" or "party" counts.
        String lower = formName.toLowerCase().replaceAll("[ -]", "");
        
        return lower.contains("holiday") ||
               lower.contains("costume") ||
               lower.contains("party") ||
               lower.contains("style") ||
               lower.contains("halloween") ||
               lower.contains("christmas") ||
               lower.contains("noel") ||
               lower.contains("easter") ||
               lower.contains("valentine") ||
               lower.contains("noble") ||
               lower.contains("dark") ||
               lower.contains("magician") ||
               lower.contains("pokemon") ||
               lower.contains("ash");
    }
    
    /**
     * Vérifie si une espèce ou forme est blacklistée
     * @param species L'espèce à vérifier
     * @return true si l'espèce est blacklistée
     */
    public static boolean isBlacklisted(Species species) {
        // A null species, an unloaded config, a missing identifier and any exception all return
        // false, meaning visible.
        if (species == null) return false;
        
        // ⚠️ PROTECTION: Vérifier que la config est chargée
        if (!loaded) {
            // Config non chargée, autoriser par défaut
            return false;
        }
        
        try {
            // Récupérer les informations du resourceIdentifier
            class_2960 resourceId = species.getResourceIdentifier();
            if (resourceId == null) return false;
            
            String path = resourceId.method_12832();
            String namespace = resourceId.method_12836();
            // Key choice must follow the same three cases as generateConfig, otherwise lookups
            // miss and default to visible.
            String speciesName = species.getName().toLowerCase();
            
            // 🎯 LOGIQUE DÉTERMINISTE:
            // Si l'ID est avec un namespace personnalisé (ex: addon) → C'est custom
            // Si l'ID est avec namespace "cobblemon" mais le PATH est dans la liste custom → C'est custom
            // Sinon → espèce Cobblemon standard, clé = nom de l'espèce
            
            if (namespace != null && !namespace.equals("cobblemon")) {
                // Cas 1: ID avec namespace personnalisé → C'est custom
                return !isVisible(path != null ? path : speciesName, "normal");
            }
            
            // Cas 2: ID avec namespace "cobblemon"
            // Mais vérifier si le PATH est dans la liste des espèces custom
            if (path != null && customSpeciesPaths.contains(path)) {
                // C'est un custom déclaré dans le dossier custom/
                return !isVisible(path, "normal");
            }
            
            // Cas 3: Tous les autres → recherche par nom d'espèce
            return !isVisible(speciesName, "normal");
        } catch (Exception e) {
            // En cas d'erreur, autoriser l'affichage par défaut
            VelmeNo.LOGGER.warn("Error checking blacklist for {}", species.getName());
            return false;
        }
    }
    
    /**
     * Vérifie si une forme spécifique est blacklistée
     * @param species L'espèce
     * @param formName Le nom de la forme
     * @return true si la forme est blacklistée
     */
    public static boolean isBlacklisted(Species species, String formName) {
        // A blacklisted "normal" entry hides every form of the species, checked before the form
        // itself.
        if (species == null) return false;
        
        // ⚠️ PROTECTION: Vérifier que la config est chargée
        if (!loaded) {
            return false;
        }
        
        // Vérifier d'abord l'espèce complète
        if (isBlacklisted(species)) return true;
        
        // Vérifier la forme spécifique
        if (formName == null || formName.isEmpty() || formName.equalsIgnoreCase("normal")) {
            return false;
        }
        
        try {
            class_2960 resourceId = species.getResourceIdentifier();
            if (resourceId == null) return false;
            
            String path = resourceId.method_12832();
            String namespace = resourceId.method_12836();
            String speciesName = species.getName().toLowerCase();
            // Same normalisation as generateConfig: lowercase, then spaces and hyphens become
            // underscores.
            String normalizedForm = formName.toLowerCase()
                    .replace(" ", "_")
                    .replace("-", "_");
            
            // La clé est le CHEMIN si c'est un custom (namespace d'addon ou déclaré), sinon le NOM
            boolean isCustomSpecies = (namespace != null && !namespace.equals("cobblemon")) ||
                                    (path != null && customSpeciesPaths.contains(path));
            String lookupKey = (isCustomSpecies && path != null) ? path : speciesName;
            
            return !isVisible(lookupKey, normalizedForm);
        } catch (Exception e) {
            VelmeNo.LOGGER.warn("Error checking form blacklist for {} - {}", species.getName(), formName);
            return false;
        }
    }
    
    /**
     * Unknown species and unknown forms both count as visible; only an explicit true entry hides
     * anything.
     */
    private static boolean isVisible(String speciesKey, String formName) {
        if (speciesVisibility.containsKey(speciesKey)) {
            Map<String, Boolean> forms = speciesVisibility.get(speciesKey);
            boolean blacklisted = forms.getOrDefault(formName, false);
            return !blacklisted;
        }
        
        // Par défaut, si l'espèce n'est pas dans la config, elle est visible
        return true;
    }
}
