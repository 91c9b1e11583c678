/*
 * Looks up where and when a species spawns by reading Cobblemon's world spawn pool through
 * reflection, so that the public entry points work against whichever getters or fields the loaded
 * classes expose. The two collectors get the pool and its spawn details, then keep the entries
 * whose species and form match the query. For matching entries they take the condition, which is a
 * single object or a list, and read biome or time-range data from it. Biome names are filtered
 * against the world's registry, and legendary biomes from LegendarySpawnHelper are added at the
 * end. All lookups fall back quietly and give null or an empty list rather than throwing.
 */
package com.velmeno.util;

import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.velmeno.VelmeNo;
import com.velmeno.data.LegendarySpawnHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7924;

/**
 * Holds no state: every member is static, and each public call reads the spawn pool again, so
 * results follow whatever the pool holds at call time.
 */
public class SpawnDataCollector {
    
    /**
     * Makes a key for matching by lowercasing and then dropping hyphens, dots, spaces and several
     * apostrophe forms, so "Mr. Mime" becomes "mrmime" and "Farfetch'd" becomes "farfetchd". Null
     * and empty input both give "", so a missing form on each side still compares equal.
     */
    private static String normalizeName(String name) {
        return name == null || name.isEmpty() ? "" :
               name.toLowerCase()
                   .replace("-", "")
                   .replace(".", "")
                   .replace(" ", "")
                   .replace("'", "")
                   .replace("\u2019", "")
                   .replace("\u00e2\u20ac\u2122", "")
                   .trim();
    }
    
    /**
     * Maps form labels from the spawn data and from callers onto one spelling before normalizing.
     * For example, "galar-bias" (made by extractFormFromPokemonString) becomes "galarian",
     * "paldea-fire" becomes "paldean" and "orange-striped" becomes "orange". Null or empty input
     * is returned unchanged, and labels that match no rule keep their original case.
     */
    private static String convertSpecialForm(String formName) {
        if (formName == null || formName.isEmpty()) return formName;
        
        String lower = formName.toLowerCase();
        
        // Alolan/Galarian/Hisuian/Paldean Bias, or a bare region form name -> convert to regional form
        if (lower.contains("bias") || lower.matches("alola|galar|hisui|paldea")) {
            // matches() needs the whole string to be one region word, so "galarian" skips this
            // block and reaches the final return unchanged, while "galar" or "x-galar-bias" is
            // rewritten. A "bias" label naming no known region falls through to the checks below.
            if (lower.contains("alola")) return "alolan";
            if (lower.contains("galar")) return "galarian";
            if (lower.contains("hisui")) return "hisuian";
            if (lower.contains("paldea")) return "paldean";
        }
        
        // Paldea variants: "paldea-tidal", "paldea-fire", "paldea-blaze" -> "paldean"
        if (lower.startsWith("paldea-") && !lower.equals("paldean")) {
            // The equals test can never be true once startsWith("paldea-") holds, so every
            // "paldea-" label lands here.
            return "paldean";
        }
        
        // Striped forms: "orange-striped" -> "orange"
        if (lower.endsWith("-striped")) {
            // Eight characters is the length of "-striped", so "blue-striped" becomes "blue". This
            // lets it match a caller who asks for "Blue".
            return lower.substring(0, lower.length() - 8); // Remove "-striped"
        }
        
        // Any case change is left to normalizeName, which runs on this result in both collectors.
        return formName;
    }
    
    /**
     * Gathers the distinct biome names of every world spawn entry whose species and form match,
     * and keeps only those that isValidBiomeForWorld accepts for the given world. Then it adds
     * legendary biomes. A null formName asks for the base form. Any reflection failure is logged,
     * and the method still returns what it has found, plus the legendary biomes.
     */
    public static List<String> collectBiomesForSpecies(String speciesName, String formName, class_1937 world) {
        List<String> biomes = new ArrayList<>();
        
        try {
            // A missing pool or a missing details collection is not an error; it only gives an
            // empty list, and the legendary lookup further down is skipped too.
            Object worldPool = getWorldSpawnPool(CobblemonSpawnPools.INSTANCE);
            if (worldPool == null) {
                return biomes;
            }
            
            Collection<?> spawns = getSpawnsFromPool(worldPool);
            if (spawns == null) {
                return biomes;
            }
            
            // The search name is normalized once, outside the loop; each found name is normalized
            // per entry and compared with it.
            String normalizedSearchName = normalizeName(speciesName);
            
            for (Object spawn : spawns) {
                String foundSpecies = extractSpeciesName(spawn);
                String foundForm = extractFormName(spawn);
                
                // extractSpeciesName already cuts a properties string at its first space, so
                // "slowpoke region_bias=galar" is compared as "slowpoke".
                boolean speciesMatch = foundSpecies != null && 
                                     normalizeName(foundSpecies).equals(normalizedSearchName);
                
                boolean formMatch;
                // For the base form, an entry counts when it has no form label or the label is
                // "normal", case ignored. Entries with a regional or striped label are therefore
                // left out.
                if (formName == null) {
                    // Search for base form - match if found form is empty, null, or "normal"
                    formMatch = foundForm == null || foundForm.isEmpty() || foundForm.equalsIgnoreCase("normal");
                } else {
                    // Convert and normalize both search form and found form before matching
                    String convertedSearchForm = convertSpecialForm(formName);
                    // foundForm may be null here; convertSpecialForm passes it through and
                    // normalizeName turns it into "", which only an empty search form will equal.
                    String convertedFoundForm = convertSpecialForm(foundForm);
                    
                    String normalizedSearchForm = normalizeName(convertedSearchForm);
                    String normalizedFoundForm = normalizeName(convertedFoundForm);
                    
                    // Worked case: searching "Galarian" against an entry with "region_bias=galar"
                    // gives the found form "galar-bias", then "galarian", then "galarian"; the
                    // search form stays "Galarian", then becomes "galarian", so the two match.
                    formMatch = normalizedSearchForm.equals(normalizedFoundForm);
                }
                
                if (speciesMatch && formMatch) {
                    List<String> extractedBiomes = extractBiomes(spawn);
                    
                    for (String biome : extractedBiomes) {
                        if (!biomes.contains(biome)) {
                            // Duplicates are checked before the world check, so each repeated name
                            // costs one contains scan over the list rather than a registry walk.
                            if (isValidBiomeForWorld(biome, world)) {
                                biomes.add(biome);
                            }
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            // Only the message is logged here, without the stack trace, and the method goes on to
            // add legendary biomes to the partial result.
            VelmeNo.LOGGER.error("Exception in collectBiomesForSpecies for {}: {}", 
                speciesName, e.getMessage());
        }
        
        // Add legendary spawn biomes
        String legendaryKey = speciesName;
        // The key is the species name as given plus "_" and the lowercased form, so "Zapdos" with
        // "Galarian" looks up "Zapdos_galarian". A null, empty or "normal" form uses the bare
        // species name.
        if (formName != null && !formName.isEmpty() && !formName.equalsIgnoreCase("normal")) {
            legendaryKey = speciesName + "_" + formName.toLowerCase();
        }
        
        // The result is iterated without a null check, so this code relies on the helper returning
        // an empty list rather than null.
        List<String> legendaryBiomes = LegendarySpawnHelper.getBiomesForLegendary(legendaryKey);
        if (!legendaryBiomes.isEmpty()) {
            for (String biome : legendaryBiomes) {
                // Legendary biomes are deduplicated against what was gathered above but do not
                // pass through isValidBiomeForWorld.
                if (!biomes.contains(biome)) {
                    biomes.add(biome);
                }
            }
        }
        
        return biomes;
    }
    
    /**
     * Uses the same pool lookup and species/form matching as collectBiomesForSpecies, but collects
     * the time-range names that getTimeRangeName recognizes. It takes no world and has no
     * legendary step. On failure it logs the full exception and returns the names found so far.
     */
    public static List<String> collectTimeRangesForSpecies(String speciesName, String formName) {
        List<String> timeRanges = new ArrayList<>();
        
        try {
            Object worldPool = getWorldSpawnPool(CobblemonSpawnPools.INSTANCE);
            if (worldPool == null) {
                return timeRanges;
            }
            
            Collection<?> spawns = getSpawnsFromPool(worldPool);
            if (spawns == null) {
                return timeRanges;
            }
            
            String normalizedSearchName = normalizeName(speciesName);
            
            for (Object spawn : spawns) {
                String foundSpecies = extractSpeciesName(spawn);
                String foundForm = extractFormName(spawn);
                
                boolean speciesMatch = foundSpecies != null && 
                                     normalizeName(foundSpecies).equals(normalizedSearchName);
                
                boolean formMatch;
                // Same base-form rule as the biome search: an absent, empty or "normal" found form
                // matches a null query.
                if (formName == null) {
                    formMatch = foundForm == null || foundForm.isEmpty() || foundForm.equalsIgnoreCase("normal");
                } else {
                    String convertedSearchForm = convertSpecialForm(formName);
                    String convertedFoundForm = convertSpecialForm(foundForm);
                    
                    String normalizedSearchForm = normalizeName(convertedSearchForm);
                    String normalizedFoundForm = normalizeName(convertedFoundForm);
                    
                    formMatch = normalizedSearchForm.equals(normalizedFoundForm);
                }
                
                if (speciesMatch && formMatch) {
                    // extractTimeRanges already removes duplicates within one entry; the check
                    // below removes duplicates across entries, keeping the order in which names
                    // are first seen.
                    List<String> extractedTimeRanges = extractTimeRanges(spawn);
                    
                    for (String timeRange : extractedTimeRanges) {
                        if (!timeRanges.contains(timeRange)) {
                            timeRanges.add(timeRange);
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            // Unlike the biome collector, this handler passes the exception itself to the logger.
            VelmeNo.LOGGER.error("Exception in collectTimeRangesForSpecies", e);
        }
        
        return timeRanges;
    }
    
    /**
     * Turns one spawn entry's condition into recognized time-range names. Each condition is asked
     * for a time-range object, which getTimeRangeName names. Objects it cannot name give null and
     * are dropped.
     */
    private static List<String> extractTimeRanges(Object spawn) {
        List<String> timeRanges = new ArrayList<>();
        
        try {
            Object condition = getConditionFromSpawn(spawn);
            if (condition == null) {
                return timeRanges;
            }
            
            List<Object> conditions = new ArrayList<>();
            // getConditionFromSpawn returns either a single composite condition or a non-empty
            // list, so both shapes are flattened to one list here.
            if (condition instanceof List<?> conditionList) {
                conditions.addAll(conditionList);
            } else {
                conditions.add(condition);
            }
            
            for (Object cond : conditions) {
                Object timeRangeObj = extractTimeRangeFromCondition(cond);
                
                if (timeRangeObj != null) {
                    String timeRangeName = getTimeRangeName(timeRangeObj);
                    if (timeRangeName != null && !timeRanges.contains(timeRangeName)) {
                        timeRanges.add(timeRangeName);
                    }
                }
            }
            
        } catch (Exception e) {
            VelmeNo.LOGGER.error("Exception in extractTimeRanges", e);
        }
        
        return timeRanges;
    }
    
    /**
     * Tries public no-argument accessors first and then fields declared on the condition's own
     * class, and returns the first non-null value. Any missing member or invoke failure is
     * swallowed so that the next name gets tried. It returns null when none of the names gives a
     * value.
     */
    private static Object extractTimeRangeFromCondition(Object condition) {
        String[] methodNames = {"getTimeRange", "timeRange", "getTimeRanges"};
        for (String methodName : methodNames) {
            try {
                Method method = condition.getClass().getMethod(methodName);
                Object result = method.invoke(condition);
                
                // A null result is treated like a missing method, so a later name can still supply
                // a value.
                if (result == null) {
                    continue;
                }
                return result;
            } catch (Exception e) {
                // Silent - try next method
            }
        }
        
        String[] fieldNames = {"timeRange", "timeRanges"};
        for (String fieldName : fieldNames) {
            try {
                // getDeclaredField looks only at the runtime class, not at its superclasses, so a
                // field inherited from a parent class is not found by this loop.
                Field field = condition.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                Object result = field.get(condition);
                
                if (result == null) {
                    continue;
                }
                return result;
            } catch (Exception e) {
                // Silent - try next field
            }
        }
        return null;
    }
    
    /**
     * Names a time-range object by comparing the text of its ranges with fixed patterns. Only
     * objects whose runtime simple class name is exactly "TimeRange" are looked at; any other
     * type, an unreadable range list, or a pattern that matches nothing gives null.
     */
    private static String getTimeRangeName(Object timeRangeObj) {
        if (timeRangeObj == null) return null;
        
        try {
            String className = timeRangeObj.getClass().getSimpleName();
            
            // Nothing is read from objects of other classes, including collections returned by a
            // "getTimeRanges" accessor, so those give null.
            if (className.equals("TimeRange")) {
                Object rangesArray = null;
                
                // Try to get the 'ranges' field from the superclass
                try {
                    // The ranges are read from the direct superclass, not from the TimeRange class
                    // itself. Failure is logged and the getter below is tried next.
                    Field rangesField = timeRangeObj.getClass().getSuperclass().getDeclaredField("ranges");
                    rangesField.setAccessible(true);
                    rangesArray = rangesField.get(timeRangeObj);
                } catch (Exception e) {
                    VelmeNo.LOGGER.error("Failed to get ranges field", e);
                }
                
                // If field access failed, try the getRanges() method
                if (rangesArray == null) {
                    // getMethod also finds inherited public methods, so this fallback can succeed
                    // where the declared-field read failed.
                    try {
                        Method getRangesMethod = timeRangeObj.getClass().getSuperclass().getMethod("getRanges");
                        rangesArray = getRangesMethod.invoke(timeRangeObj);
                    } catch (Exception e) {
                        VelmeNo.LOGGER.error("Failed to get ranges method", e);
                    }
                }
                
                if (rangesArray == null) return null;
                
                // Handle both arrays and iterables
                List<Object> ranges = new ArrayList<>();
                // Copies array and Iterable forms into one list so the length checks below work on
                // either. Any other type gives null.
                if (rangesArray.getClass().isArray()) {
                    int length = Array.getLength(rangesArray);
                    for (int i = 0; i < length; i++) {
                        ranges.add(Array.get(rangesArray, i));
                    }
                } else if (rangesArray instanceof Iterable<?> rangesIterable) {
                    for (Object range : rangesIterable) {
                        ranges.add(range);
                    }
                } else {
                    return null;
                }
                
                int length = ranges.size();
                
                // The match depends on how many ranges there are. Each test is a substring check
                // on toString, and the first pattern found wins, so the order of these checks sets
                // the result whenever two patterns could both appear.
                if (length == 1) {
                    String r0 = ranges.get(0).toString();
                    
                    // Substring matching means a range whose text contains one of these patterns,
                    // not only one equal to it, gives that name.
                    if (r0.contains("0..23999")) return "any";
                    if (r0.contains("12542..23459")) return "night";
                    if (r0.contains("5000..6999")) return "noon";
                    if (r0.contains("17000..18999")) return "midnight";
                    if (r0.contains("7000..12999")) return "afternoon";
                    if (r0.contains("19000..22999")) return "predawn";
                    if (r0.contains("13000..16999")) return "evening";
                    if (r0.contains("11834..13701")) return "dusk";
                    
                } else if (length == 2) {
                    // With two ranges the first and second must each contain their own pattern;
                    // the names are tried in the order day, dawn, morning, and then the first
                    // range alone is tried for dusk.
                    String r0 = ranges.get(0).toString();
                    String r1 = ranges.get(1).toString();
                    
                    // Check for "day": 23460..23999 + 0..12541
                    if (r0.contains("23460..23999") && r1.contains("0..12541")) {
                        return "day";
                    }
                    
                    // Check for "dawn": 22300..23999 + 0..999
                    if (r0.contains("22300..23999") && r1.contains("0..999")) {
                        return "dawn";
                    }
                    
                    // Check for "morning": 23000..23999 + 0..4999
                    if (r0.contains("23000..23999") && r1.contains("0..4999")) {
                        return "morning";
                    }
                    
                    // Check for dusk as the first range
                    if (r0.contains("11834..13701")) return "dusk";
                    
                } else if (length == 3) {
                    // Three ranges are recognized only for this one ordered pattern; any other
                    // combination of three falls through to null.
                    String r0 = ranges.get(0).toString();
                    String r1 = ranges.get(1).toString();
                    String r2 = ranges.get(2).toString();
                    
                    // Check for "twilight": 11834..13701 + 22300..23999 + 0..166
                    if (r0.contains("11834..13701") && r1.contains("22300..23999") && r2.contains("0..166")) {
                        return "twilight";
                    }
                }
            }
            
        } catch (Exception e) {
            VelmeNo.LOGGER.error("Exception in getTimeRangeName", e);
        }
        
        // Reached for non-TimeRange objects, for unmatched patterns, and after a logged exception.
        return null;
    }
    
    /**
     * Accepts a biome id unless it has a namespace prefix that no biome in the world's registry
     * uses. Ids without a colon, ids in the "cobblemon" or "minecraft" namespace, and any id whose
     * check throws, such as a null world, are all accepted.
     */
    private static boolean isValidBiomeForWorld(String biomeStr, class_1937 world) {
        try {
            if (biomeStr.contains(":")) {
                // The namespace is the text before the first colon, so "mymod:forest" gives
                // "mymod". A tag written with a leading "#" keeps that "#" in its namespace, so it
                // can only pass when a registry id has that exact namespace.
                String[] parts = biomeStr.split(":");
                String namespace = parts[0];
                
                // These two namespaces skip the registry scan and are accepted outright.
                if (namespace.equals("cobblemon") || namespace.equals("minecraft")) {
                    return true;
                }
                
                class_2378<class_1959> biomeRegistry = 
                    world.method_30349().method_30530(class_7924.field_41236);
                
                boolean foundInNamespace = false;
                // Walks every id in the registry from method_10235, compares method_12836 of each
                // with the namespace, and stops at the first hit. The cost is linear in the
                // registry size for each biome checked.
                for (class_2960 id : biomeRegistry.method_10235()) {
                    if (id.method_12836().equals(namespace)) {
                        foundInNamespace = true;
                        break;
                    }
                }
                
                if (!foundInNamespace) {
                    return false; // Mod not installed
                }
                
                // Only the namespace is checked, so an id whose namespace exists but whose path is
                // not registered is still accepted.
                return true;
            }
        } catch (Exception e) {
            // Silent - assume valid
        }
        
        // Reached for ids without a colon and after any swallowed exception.
        return true;
    }
    
    /**
     * Reads the world pool from the spawn-pools object, trying a public getter first and then a
     * field declared on its class. A null from the getter also falls through to the field. It
     * returns null when neither can be read.
     */
    private static Object getWorldSpawnPool(Object spawnPools) {
        try {
            Method method = spawnPools.getClass().getMethod("getWORLD_SPAWN_POOL");
            Object pool = method.invoke(spawnPools);
            if (pool != null) {
                return pool;
            }
        } catch (Exception e) {
            // Silent - try next method
        }
        
        // The field read returns whatever it holds, null included, which the callers treat as no
        // pool.
        try {
            Field field = spawnPools.getClass().getDeclaredField("WORLD_SPAWN_POOL");
            field.setAccessible(true);
            return field.get(spawnPools);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Gets the pool's spawn entries by getter and then by declared field. Each result counts only
     * if it is a Collection, so a non-collection value is treated like a missing member and the
     * result is null.
     */
    private static Collection<?> getSpawnsFromPool(Object pool) {
        try {
            Method method = pool.getClass().getMethod("getDetails");
            Object result = method.invoke(pool);
            if (result instanceof Collection<?> spawns) {
                return spawns;
            }
        } catch (Exception e) {
            // Silent - try next method
        }
        
        try {
            Field field = pool.getClass().getDeclaredField("details");
            field.setAccessible(true);
            Object result = field.get(pool);
            if (result instanceof Collection<?> spawns) {
                return spawns;
            }
        } catch (Exception e) {
            // Silent
        }
        
        return null;
    }
    
    /**
     * Finds a spawn entry's species name from the first source that gives one: the accessors
     * "getPokemon", "pokemon" and "getSpecies", then the declared fields "pokemon" and "species".
     * A String result is cut at its first space, so "basculin striped=blue" gives "basculin".
     * Other objects give their "species" field's text when read through a method, or their own
     * toString when read through a field. It returns null if every source fails.
     */
    public static String extractSpeciesName(Object spawn) {
        String[] methodNames = {"getPokemon", "pokemon", "getSpecies"};
        for (String methodName : methodNames) {
            try {
                Method method = spawn.getClass().getMethod(methodName);
                Object result = method.invoke(spawn);
                
                if (result instanceof String fullString) {
                    // Extract just the species name (first part before space)
                    if (fullString.contains(" ")) {
                        // Only the text before the first space is kept, and any property pairs
                        // after it are dropped; an empty or leading-space string gives "".
                        return fullString.split(" ")[0];
                    }
                    return fullString;
                }
                
                // A non-string accessor result yields a name only through a declared "species"
                // field on its own class. If that field is missing or null, the loop moves on to
                // the next accessor name.
                if (result != null) {
                    try {
                        Field speciesField = result.getClass().getDeclaredField("species");
                        speciesField.setAccessible(true);
                        Object speciesObj = speciesField.get(result);
                        
                        if (speciesObj != null) {
                            return speciesObj.toString();
                        }
                    } catch (Exception e2) {
                        // Silent
                    }
                }
            } catch (Exception e) {
                // Silent - try next method
            }
        }
        
        // Field results that are not strings are turned to text with toString directly, without
        // looking inside them for a species.
        String[] fieldNames = {"pokemon", "species"};
        for (String fieldName : fieldNames) {
            try {
                Field field = spawn.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                Object result = field.get(spawn);
                
                if (result instanceof String fullString) {
                    if (fullString.contains(" ")) {
                        return fullString.split(" ")[0];
                    }
                    return fullString;
                }
                
                if (result != null) {
                    return result.toString();
                }
            } catch (Exception e) {
                // Silent
            }
        }
        return null;
    }
    
    /**
     * Pulls a form label out of a space-separated properties string and returns null if it
     * contains no "=". Keys are checked in a set order (striped, sea, region_bias, bull_breed),
     * and the first key present wins. Each value runs up to the next space. For example, "tauros
     * bull_breed=x" gives "paldean" whatever x is.
     */
    private static String extractFormFromPokemonString(String pokemonString) {
        if (pokemonString == null || !pokemonString.contains("=")) return null;
        
        // The "-striped" suffix added here is what convertSpecialForm later strips again, so
        // "striped=red" ends up being compared as "red".
        if (pokemonString.contains("striped=")) {
            String value = pokemonString.substring(pokemonString.indexOf("striped=") + 8).split(" ")[0];
            return value + "-striped";
        }
        
        if (pokemonString.contains("sea=")) {
            return pokemonString.substring(pokemonString.indexOf("sea=") + 4).split(" ")[0];
        }
        
        if (pokemonString.contains("region_bias=")) {
            // The offset 12 is the length of "region_bias=", so "region_bias=alola" gives
            // "alola-bias", which convertSpecialForm turns into "alolan".
            String value = pokemonString.substring(pokemonString.indexOf("region_bias=") + 12).split(" ")[0];
            return value + "-bias"; // Special marker for conversion
        }
        
        if (pokemonString.contains("bull_breed=")) {
            return "paldean";
        }
        
        return null;
    }
    
    /**
     * Finds a spawn entry's form label, or null for the base form. For each accessor result it
     * tries, in order: parsing a properties string, a declared "form" field, a getForm() method,
     * an "aspects" collection holding region words, and a declared "originalString" field. The
     * first non-empty label that is not "normal" is returned. Failures at each step are swallowed,
     * so the next step is tried.
     */
    public static String extractFormName(Object spawn) {
        String[] methodNames = {"getPokemon", "pokemon"};
        
        for (String methodName : methodNames) {
            try {
                Method method = spawn.getClass().getMethod(methodName);
                Object pokemonProps = method.invoke(spawn);

                // A string without a recognized key gives null here, and the reflective steps
                // below are then tried on the String object itself.
                if (pokemonProps instanceof String propertiesString) {
                    String formFromString = extractFormFromPokemonString(propertiesString);
                    if (formFromString != null) return formFromString;
                }
                
                if (pokemonProps != null) {
                    // 1. Try direct form field
                    try {
                        // The form field and getForm() both skip "normal" and empty text, so a
                        // base-form entry goes on to the later steps instead of stopping here.
                        Field formField = pokemonProps.getClass().getDeclaredField("form");
                        formField.setAccessible(true);
                        Object formObj = formField.get(pokemonProps);
                        if (formObj != null) {
                            String form = formObj.toString();
                            if (!form.isEmpty() && !form.equalsIgnoreCase("normal")) {
                                return form;
                            }
                        }
                    } catch (Exception e) {
                        // silent
                    }
                    
                    // 2. Try getForm() method
                    try {
                        Method getFormMethod = pokemonProps.getClass().getMethod("getForm");
                        Object formObj = getFormMethod.invoke(pokemonProps);
                        if (formObj != null) {
                            String form = formObj.toString();
                            if (!form.isEmpty() && !form.equalsIgnoreCase("normal")) {
                                return form;
                            }
                        }
                    } catch (Exception e) {
                        // silent
                    }
                    
                    // 3. Try aspects
                    try {
                        // Each aspect is lowercased and checked for a region word. The first
                        // aspect holding any region word decides the result, and the region words
                        // are tried in the order alola, galar, hisui, paldea.
                        Field aspectsField = pokemonProps.getClass().getDeclaredField("aspects");
                        aspectsField.setAccessible(true);
                        Object aspectsObj = aspectsField.get(pokemonProps);
                        
                        if (aspectsObj instanceof Collection<?> aspects) {
                            for (Object aspect : aspects) {
                                if (aspect != null) {
                                    String aspectStr = aspect.toString().toLowerCase();
                                    if (aspectStr.contains("alolan") || aspectStr.contains("alola")) return "alolan";
                                    if (aspectStr.contains("galarian") || aspectStr.contains("galar")) return "galarian";
                                    if (aspectStr.contains("hisuian") || aspectStr.contains("hisui")) return "hisuian";
                                    if (aspectStr.contains("paldean") || aspectStr.contains("paldea")) return "paldean";
                                }
                            }
                        }
                    } catch (Exception e) {
                        // silent
                    }
                    
                    // 4. Try originalString for sea (east/west), striped (colored), and droopy/stretchy
                    try {
                        Field originalStringField = pokemonProps.getClass().getDeclaredField("originalString");
                        originalStringField.setAccessible(true);
                        Object originalStringObj = originalStringField.get(pokemonProps);
                        
                        if (originalStringObj != null) {
                            // Lowercasing comes first, so these checks ignore case. A region bias
                            // is handled before anything else, and its label is then converted to
                            // a regional form by the matcher.
                            String originalString = originalStringObj.toString().toLowerCase();
                            
                            // Regional spawns given as "region_bias=alola" belong to the regional form
                            if (originalString.contains("region_bias=")) return extractFormFromPokemonString(originalString);
                            
                            // Check for sea (East/West)
                            if (originalString.contains("sea=east")) return "east";
                            // These checks run in a set order on substrings, so a string holding
                            // both "sea=east" and a stripe key returns "east".
                            if (originalString.contains("sea=west")) return "west";
                            
                            if (originalString.contains("striped=blue")) return "blue-striped";
                            if (originalString.contains("striped=red")) return "red-striped";
                            if (originalString.contains("striped=white")) return "white-striped";
                            
                            // Alternative striped formats
                            if (originalString.contains("stripe_color=blue") || originalString.contains("stripe=blue")) return "blue-striped";
                            if (originalString.contains("stripe_color=white") || originalString.contains("stripe=white")) return "white-striped";
                            
                            // Droopy/Stretchy/Four-sided forms
                            if (originalString.contains("form=droopy") || originalString.contains("droopy")) return "droopy";
                            // The bare "droopy" and "stretchy" checks match anywhere in the
                            // string, so they also catch those words inside other keys or values.
                            if (originalString.contains("form=stretchy") || originalString.contains("stretchy")) return "stretchy";
                            // "size=four" also matches any longer key that ends in "size=four",
                            // "family_size=four" included.
                            if (originalString.contains("family_size=four") || originalString.contains("size=four")) return "four";
                        }
                    } catch (Exception e) {
                        // silent
                    }
                }
                
            } catch (Exception e) {
                // silent
            }
        }
        
        // Return null (no form = base form)
        return null;
    }
    
    /**
     * Takes a form label from a display name such as "Vulpix Alolan" or "Meowth Galar". Spaced
     * adjective names are checked first, anywhere in the string. A two-word name then gives its
     * second word, with region words changed to their adjective form. "Normal", names with more
     * than two words, and null or empty input give null.
     */
    private static String parseFormFromFullName(String fullName) {
        if (fullName == null || fullName.isEmpty()) return null;
        
        String lower = fullName.toLowerCase().trim();
        
        // The leading space stops a one-word name like "alolan" from matching by itself, since the
        // string is trimmed first.
        if (lower.contains(" alolan")) return "alolan";
        if (lower.contains(" galarian")) return "galarian";
        if (lower.contains(" hisuian")) return "hisuian";
        if (lower.contains(" paldean")) return "paldean";
        
        String[] parts = lower.split("\\s+");
        // A name split into exactly two words gives its second word, so "Rotom Wash" gives "wash";
        // names with three or more words give null.
        if (parts.length == 2) {
            String possibleForm = parts[1];
            
            if (possibleForm.equals("alola")) return "alolan";
            if (possibleForm.equals("galar")) return "galarian";
            if (possibleForm.equals("hisui")) return "hisuian";
            if (possibleForm.equals("paldea")) return "paldean";
            
            if (!possibleForm.equals("normal") && !possibleForm.isEmpty()) {
                return possibleForm;
            }
        }
        
        return null;
    }
    
    /**
     * Collects one spawn entry's biome names from its condition or condition list. Strings are
     * kept as given, and other objects are named by extractBiomeName. Reflection failures inside
     * the helpers give null, which ends here as an empty list.
     */
    private static List<String> extractBiomes(Object spawn) {
        List<String> biomes = new ArrayList<>();
        
        Object condition = getConditionFromSpawn(spawn);
        if (condition == null) {
            return biomes;
        }
        
        Object biomesObj = getBiomesFromCondition(condition);
        if (biomesObj == null) {
            return biomes;
        }
        
        // getBiomesFromCondition gives a flat list for list conditions, but a single condition may
        // give a collection, a string or some other object, so each shape is handled.
        if (biomesObj instanceof Collection<?> biomeCollection) {
            
            for (Object biomeObj : biomeCollection) {
                
                // Plain strings are added without the duplicate check used for named objects;
                // collectBiomesForSpecies removes duplicates later.
                if (biomeObj instanceof String biomeString) {
                    biomes.add(biomeString);
                } else {
                    String biomeName = extractBiomeName(biomeObj);
                    if (biomeName != null && !biomes.contains(biomeName)) {
                        biomes.add(biomeName);
                    }
                }
            }
        } else if (biomesObj instanceof String biomeString) {
            // Single biome string
            biomes.add(biomeString);
        } else {
            // A single non-string, non-collection value is named as one biome.
            String biomeName = extractBiomeName(biomesObj);
            if (biomeName != null) {
                biomes.add(biomeName);
            }
        }
        
        return biomes;
    }
    
    /**
     * Turns a biome condition element into an id string. For classes whose simple name contains
     * "BiomeTag", tag accessors and then fields are tried. For names containing "BiomeIdentifier",
     * id accessors and then fields are tried. Any other object, or one where every lookup fails,
     * falls back to its own toString.
     */
    private static String extractBiomeName(Object biomeObj) {
        String className = biomeObj.getClass().getSimpleName();
        
        // A class whose name contains both markers is tried as a tag first, and only falls to the
        // identifier lookups if every tag lookup fails.
        if (className.contains("BiomeTag")) {
            String[] methodNames = {"getTag", "getTagKey", "getBiomeTag", "tag"};
            for (String methodName : methodNames) {
                try {
                    Method method = biomeObj.getClass().getMethod(methodName);
                    Object result = method.invoke(biomeObj);
                    
                    if (result == null) continue;
                    
                    String value = result.toString();
                    
                    // Clean up " / " separator if present
                    if (value.contains(" / ")) {
                        // Keeps the text after " / " and drops a closing bracket, so text shaped
                        // like "X[a / b:c]" gives "b:c". Text without " / " is returned whole.
                        value = value.substring(value.indexOf(" / ") + 3);
                        if (value.endsWith("]")) {
                            value = value.substring(0, value.length() - 1);
                        }
                    }
                    
                    return value;
                } catch (Exception e) {
                    // silent
                }
            }
            
            String[] fieldNames = {"tag", "tagKey", "biomeTag"};
            for (String fieldName : fieldNames) {
                try {
                    Field field = biomeObj.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object result = field.get(biomeObj);
                    
                    if (result == null) continue;
                    
                    String value = result.toString();
                    
                    // Clean up " / " separator if present
                    if (value.contains(" / ")) {
                        value = value.substring(value.indexOf(" / ") + 3);
                        if (value.endsWith("]")) {
                            value = value.substring(0, value.length() - 1);
                        }
                    }
                    
                    return value;
                } catch (Exception e) {
                    // silent
                }
            }
        }
        
        // Identifier results are returned as their toString text with no cleanup.
        if (className.contains("BiomeIdentifier")) {
            String[] methodNames = {"getIdentifier", "getBiome", "getBiomeId", "getId"};
            for (String methodName : methodNames) {
                try {
                    Method method = biomeObj.getClass().getMethod(methodName);
                    Object result = method.invoke(biomeObj);
                    
                    if (result == null) continue;
                    
                    return result.toString();
                } catch (Exception e) {
                    // silent
                }
            }
            
            String[] fieldNames = {"identifier", "biome", "biomeId", "id"};
            for (String fieldName : fieldNames) {
                try {
                    Field field = biomeObj.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object result = field.get(biomeObj);
                    
                    if (result == null) continue;
                    
                    return result.toString();
                } catch (Exception e) {
                    // silent
                }
            }
        }
        
        // With no recognized accessor or field, the element's own toString becomes the biome name.
        return biomeObj.toString();
    }
    
    /**
     * Finds a spawn entry's condition. A non-null composite condition is preferred. Otherwise a
     * non-empty condition list is used. It returns null when both are absent or the list is empty.
     */
    private static Object getConditionFromSpawn(Object spawn) {
        try {

            Method method = spawn.getClass().getMethod("getCompositeCondition");
            Object result = method.invoke(spawn);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            // silent
        }
        
        try {
            // An empty list is treated the same as a missing one, so callers never receive an
            // empty condition list.
            Method method = spawn.getClass().getMethod("getConditions");
            Object result = method.invoke(spawn);
            
            if (result instanceof List<?> conditionList) {
                if (!conditionList.isEmpty()) {
                    return result;
                }
            }
        } catch (Exception e) {
            // silent
        }
        return null;
    }
    
    /**
     * For a condition list, collects every condition's biome data into one flat list, and drops
     * conditions that give null. Collections are expanded one level, and single values are kept as
     * they are. A list of conditions always gives a list, possibly empty, and never null.
     */
    private static Object getBiomesFromCondition(Object condition) {
        if (condition instanceof List<?> conditions) {
            
            List<Object> allBiomes = new ArrayList<>();
            for (Object cond : conditions) {
                Object biomes = extractBiomesFromSingleCondition(cond);
                if (biomes != null) {
                    if (biomes instanceof Collection<?> biomeCollection) {
                        for (Object biome : biomeCollection) {
                            allBiomes.add(biome);
                        }
                    } else {
                        allBiomes.add(biomes);
                    }
                }
            }
            return allBiomes;
        }
        
        // A single composite condition gets its biome value returned in whatever shape the lookup
        // found, leaving extractBiomes to handle it.
        return extractBiomesFromSingleCondition(condition);
    }
    
    /**
     * Tries biome accessors and then declared fields on the condition's own class, and returns the
     * first non-null value in whatever type it has. It returns null when nothing is found.
     */
    private static Object extractBiomesFromSingleCondition(Object condition) {

        String[] methodNames = {"getBiomes", "biomes", "getBiomeCondition", "getBiomeIdentifiers"};
        for (String methodName : methodNames) {
            try {
                Method method = condition.getClass().getMethod(methodName);
                Object result = method.invoke(condition);

                if (result == null) continue;
                return result;
            } catch (Exception e) {
                // silent
            }
        }
        
        // These field names are looked up only on the runtime class, since getDeclaredField does
        // not search superclasses.
        String[] fieldNames = {"biomes", "biomeTags", "biomeCondition", "biomeIdentifiers"};
        for (String fieldName : fieldNames) {
            try {
                Field field = condition.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                Object result = field.get(condition);
                
                if (result == null) continue;
                return result;
            } catch (Exception e) {
                // silent
            }
        }
        return null;
    }
}
