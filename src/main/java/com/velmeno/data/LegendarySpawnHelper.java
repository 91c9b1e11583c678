package com.velmeno.data;

import com.velmeno.VelmeNo;

import java.util.ArrayList;
import java.util.List;

/**
 * Couche d'abstraction (Façade Pattern) pour UCLibs
 * Évite les ClassNotFoundError si UCLibs n'est pas installé
 */
public class LegendarySpawnHelper {
    
    /**
     * Decided once at class init; installing UCLibs later needs a restart.
     */
    private static boolean ucLibsAvailable = false;
    
    static {
        try {
            // Essaie de charger une classe d'UCLibs
            Class.forName("fr.pepefab.ucgeneralfabric.Config.LegendarySpawnConfig");
            ucLibsAvailable = true;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            ucLibsAvailable = false;
        }
    }
    
    /**
     * Charge les spawns de légendaires (appelle le reader UCLibs si disponible)
     */
    public static void loadLegendarySpawns() {
        if (!ucLibsAvailable) {
            return;
        }
        
        try {
            LegendarySpawnReader.loadLegendarySpawns();
        } catch (NoClassDefFoundError e) {
            VelmeNo.LOGGER.warn("Failed to load legendary spawns: {}", e.getMessage());
        }
    }
    
    /**
     * Obtient les biomes pour un légendaire
     * @param speciesName Nom du Pokémon
     * @return Liste vide si UCLibs n'est pas disponible
     */
    public static List<String> getBiomesForLegendary(String speciesName) {
        if (!ucLibsAvailable) {
            return new ArrayList<>();
        }
        
        try {
            // Returns the reader's internal list, not a copy; callers that modify it change the
            // cache.
            return LegendarySpawnReader.getBiomes(speciesName);
        } catch (NoClassDefFoundError e) {
            VelmeNo.LOGGER.warn("Failed to get biomes for legendary: {}", e.getMessage());
            return new ArrayList<>();
        }
    }
    
    /**
     * Obtient la description pour un légendaire
     * @param speciesName Nom du Pokémon
     * @return null si UCLibs n'est pas disponible
     */
    public static String getDescriptionForLegendary(String speciesName) {
        if (!ucLibsAvailable) {
            return null;
        }
        
        try {
            return LegendarySpawnReader.getDescription(speciesName);
        } catch (NoClassDefFoundError e) {
            VelmeNo.LOGGER.warn("Failed to get description for legendary: {}", e.getMessage());
            return null;
        }
    }
    
    /**
     * Obtient les horaires pour un légendaire
     * @param speciesName Nom du Pokémon
     * @return Liste vide si UCLibs n'est pas disponible
     */
    public static List<String> getTimingsForLegendary(String speciesName) {
        if (!ucLibsAvailable) {
            return new ArrayList<>();
        }
        
        try {
            return LegendarySpawnReader.getTimings(speciesName);
        } catch (NoClassDefFoundError e) {
            VelmeNo.LOGGER.warn("Failed to get timings for legendary: {}", e.getMessage());
            return new ArrayList<>();
        }
    }
    
    /**
     * Vérifie si un Pokémon a des spawns légendaires
     * @param speciesName Nom du Pokémon
     * @return false si UCLibs n'est pas disponible
     */
    public static boolean hasLegendarySpawns(String speciesName) {
        if (!ucLibsAvailable) {
            return false;
        }
        
        try {
            return LegendarySpawnReader.hasLegendarySpawns(speciesName);
        } catch (NoClassDefFoundError e) {
            VelmeNo.LOGGER.warn("Failed to check legendary spawns: {}", e.getMessage());
            return false;
        }
    }
    
    /**
     * Vérifie si un Pokémon a une description légendaire
     * @param speciesName Nom du Pokémon
     * @return false si UCLibs n'est pas disponible
     */
    public static boolean hasLegendaryDescription(String speciesName) {
        if (!ucLibsAvailable) {
            return false;
        }
        
        try {
            return LegendarySpawnReader.hasLegendaryDescription(speciesName);
        } catch (NoClassDefFoundError e) {
            VelmeNo.LOGGER.warn("Failed to check legendary description: {}", e.getMessage());
            return false;
        }
    }
}
