package com.velmeno.data;

import com.velmeno.VelmeNo;

import fr.pepefab.ucgeneralfabric.Config.LegendarySpawnConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lecteur des configurations de spawns légendaires depuis UCLibs
 * Charge les informations de biomes, descriptions et horaires depuis LegendarySpawnConfig
 */
public class LegendarySpawnReader {
    
    /**
     * Keys are lowercase names with the first hyphen turned into an underscore, e.g. "tapu-koko"
     * stored as "tapu_koko".
     */
    private static Map<String, List<String>> legendaryBiomes = new HashMap<>();
    private static Map<String, String> legendaryDescriptions = new HashMap<>();
    private static Map<String, List<String>> legendaryTimings = new HashMap<>();
    
    /**
     * Set after a failed or empty load too, so data is never loaded again once this flag is set;
     * left unset while UCLibs has not created its config yet, so a later call loads it.
     */
    static boolean loaded = false;
    
    /**
     * Charge les spawns légendaires depuis UCLibs
     * Si UCLibs n'est pas disponible, marque le chargement comme terminé sans données
     */
    public static void loadLegendarySpawns() {
        if (loaded) return;
        
        try {
            // Essaie de charger les données depuis LegendarySpawnConfig
            if (LegendarySpawnConfig.INSTANCE == null || 
                LegendarySpawnConfig.INSTANCE.legendarySpawns == null) {
                // UCLibs has not loaded its config yet: loaded stays false, so the next call retries.
                VelmeNo.LOGGER.warn("LegendarySpawnConfig not loaded yet");
                return;
            }
            
            // Parcourir tous les spawns
            for (LegendarySpawnConfig.LegendarySpawnEntry entry : LegendarySpawnConfig.INSTANCE.legendarySpawns) {
                if (entry.pokemonName == null) continue;
                
                String pokemonName = entry.pokemonName.toLowerCase();
                String storageKey = pokemonName;
                
                // Pour les formes comme "tapu-koko", créer une clé "tapu_koko"
                if (pokemonName.contains("-")) {
                    // Extraire l'espèce de base et la forme
                    // "tapu-koko" → ["tapu", "koko"] → "tapu_koko"
                    String[] parts = pokemonName.split("-", 2);
                    // Only the first hyphen is replaced: "a-b-c" becomes "a_b-c".
                    String species = parts[0];
                    String form = parts[1];
                    storageKey = species + "_" + form;
                }
                
                // Enregistrer les biomes si disponibles
                if (entry.biome != null && !entry.biome.isEmpty()) {
                    List<String> validBiomes = new ArrayList<>();
                    for (String biome : entry.biome) {
                        if (biome != null && !biome.trim().isEmpty()) {
                            validBiomes.add(biome);
                        }
                    }
                    if (!validBiomes.isEmpty()) {
                        // A repeated name overwrites the earlier entry; only the last entry's
                        // biomes are kept.
                        legendaryBiomes.put(storageKey, validBiomes);
                    }
                }
                
                // Enregistrer la description si disponible
                if (entry.descriptionSpawnNonNaturel != null && !entry.descriptionSpawnNonNaturel.isEmpty()) {
                    legendaryDescriptions.put(storageKey, entry.descriptionSpawnNonNaturel);
                }
                
                // Enregistrer les horaires si disponibles
                if (entry.timing != null && !entry.timing.isEmpty()) {
                    List<String> validTimings = new ArrayList<>();
                    for (String timing : entry.timing) {
                        if (timing != null && !timing.trim().isEmpty()) {
                            validTimings.add(timing);
                        }
                    }
                    if (!validTimings.isEmpty()) {
                        legendaryTimings.put(storageKey, validTimings);
                    }
                }
            }
            
            loaded = true;
            
        } catch (NoClassDefFoundError e) {
            // UCLibs n'est pas disponible, c'est OK
            loaded = true;
        } catch (Exception e) {
            // Entries processed before the exception stay in the maps, so data can be partial.
            VelmeNo.LOGGER.error("Error loading legendary spawns from UCLibs: {}", e.getMessage());
            loaded = true;
        }
    }
    
    /**
     * Obtient les biomes où un légendaire peut spawner
     * @param speciesName Nom du Pokémon (peut être "tapu_koko")
     * @return Liste des descriptions de biomes (ou vide si pas de données)
     */
    public static List<String> getBiomes(String speciesName) {
        if (!loaded) loadLegendarySpawns();
        
        String normalized = speciesName.toLowerCase();
        if (legendaryBiomes.containsKey(normalized)) {
            // The cached list itself is returned, so callers can mutate it.
            return legendaryBiomes.get(normalized);
        }
        
        // Essayer de match partiel (ex: "tapu" trouvera la clé "tapu_koko")
        for (String key : legendaryBiomes.keySet()) {
            if (key.startsWith(normalized + "_")) {
                return legendaryBiomes.get(key);
            }
        }
        
        return new ArrayList<>();
    }
    
    /**
     * Obtient la description du spawn légendaire
     * @param speciesName Nom du Pokémon (peut être "tapu_koko")
     * @return Description ou null si pas de données
     */
    public static String getDescription(String speciesName) {
        if (!loaded) loadLegendarySpawns();
        
        String normalized = speciesName.toLowerCase();
        if (legendaryDescriptions.containsKey(normalized)) {
            return legendaryDescriptions.get(normalized);
        }
        
        // Essayer de match partiel
        for (String key : legendaryDescriptions.keySet()) {
            if (key.startsWith(normalized + "_")) {
                return legendaryDescriptions.get(key);
            }
        }
        
        return null;
    }
    
    /**
     * Obtient les horaires où un légendaire peut spawner
     * @param speciesName Nom du Pokémon (peut être "tapu_koko")
     * @return Liste des horaires (ou vide si pas de données)
     */
    public static List<String> getTimings(String speciesName) {
        if (!loaded) loadLegendarySpawns();
        
        String normalized = speciesName.toLowerCase();
        if (legendaryTimings.containsKey(normalized)) {
            return legendaryTimings.get(normalized);
        }
        
        // Essayer de match partiel (ex: "tapu" trouvera la clé "tapu_koko")
        for (String key : legendaryTimings.keySet()) {
            if (key.startsWith(normalized + "_")) {
                return legendaryTimings.get(key);
            }
        }
        
        return new ArrayList<>();
    }
    
    /**
     * Vérifie si un légendaire a des données de spawn
     * @param speciesName Nom du Pokémon (peut être "tapu_koko")
     * @return true si des données existent
     */
    public static boolean hasLegendarySpawns(String speciesName) {
        if (!loaded) loadLegendarySpawns();
        
        String normalized = speciesName.toLowerCase();
        if (legendaryBiomes.containsKey(normalized)) {
            return true;
        }
        
        // Essayer de match partiel
        for (String key : legendaryBiomes.keySet()) {
            if (key.startsWith(normalized + "_")) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Vérifie si un légendaire a une description
     * @param speciesName Nom du Pokémon (peut être "tapu_koko")
     * @return true si une description existe
     */
    public static boolean hasLegendaryDescription(String speciesName) {
        if (!loaded) loadLegendarySpawns();
        
        String normalized = speciesName.toLowerCase();
        if (legendaryDescriptions.containsKey(normalized)) {
            return true;
        }
        
        // Essayer de match partiel
        for (String key : legendaryDescriptions.keySet()) {
            if (key.startsWith(normalized + "_")) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Obtient tous les biomes des spawns légendaires
     */
    public static Map<String, List<String>> getAllLegendaryBiomes() {
        if (!loaded) loadLegendarySpawns();
        return new HashMap<>(legendaryBiomes);
    }
    
    /**
     * Obtient toutes les descriptions
     */
    public static Map<String, String> getAllLegendaryDescriptions() {
        if (!loaded) loadLegendarySpawns();
        return new HashMap<>(legendaryDescriptions);
    }
    
    /**
     * Obtient la liste de clés pour tous les légendaires
     */
    public static List<String> getAllLegendaryKeys() {
        if (!loaded) loadLegendarySpawns();
        
        List<String> allKeys = new ArrayList<>();
        // Only species with biomes or a description count; a timing-only entry does not appear.
        allKeys.addAll(legendaryBiomes.keySet());
        
        // Ajouter les clés des descriptions qui ne sont pas dans les biomes
        for (String key : legendaryDescriptions.keySet()) {
            // List contains() is linear, making this quadratic in key count; order is biome keys
            // first.
            if (!allKeys.contains(key)) {
                allKeys.add(key);
            }
        }
        
        return allKeys;
    }
}
