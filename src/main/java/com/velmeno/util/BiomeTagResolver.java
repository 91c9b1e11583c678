package com.velmeno.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * Resolves biome tags to specific biome IDs
 */
public class BiomeTagResolver {

    /**
     * Resolves a biome tag to a list of biome IDs in the given world
     * @param tag The tag string (e.g., "natural/ocean" or "is_ocean")
     * @param world The world to query biomes from
     * @return List of biome ID strings that match the tag
     */
    public static List<String> resolveBiomeTag(String tag, class_1937 world) {
        // With no world there is no registry to query, so the result is empty rather than an
        // error.
        if (world == null) {
            return List.of();
        }

        try {
            class_2378<class_1959> biomeRegistry = world.method_30349()
                    .method_30530(class_7924.field_41236);

            // Try to parse as a Minecraft tag (supports both colon and slash notation)
            class_2960 tagId = parseTagIdentifier(tag);

            if (tagId == null) {
                return List.of();
            }

            class_6862<class_1959> biomeTagKey = class_6862.method_40092(class_7924.field_41236, tagId);

            // Get all biomes that match this tag
            Set<String> matchingBiomes = new HashSet<>();
            // Only biomes the registry currently binds to the tag are listed, so the result
            // reflects the loaded world's data.
            for (class_6880<class_1959> entry : biomeRegistry.method_40286(biomeTagKey)) {
                // Entries without a registry key are skipped, since no ID string can be made for
                // them.
                entry.method_40230().ifPresent(key -> {
                    class_2960 biomeId = key.method_29177();
                    matchingBiomes.add(biomeId.toString());
                });
            }

            // The set removes duplicates and sorting gives a stable order across calls.
            return matchingBiomes.stream()
                    .sorted()
                    .toList();
        } catch (Exception e) {
            // Any lookup failure yields an empty list, so callers never need to catch.
            return List.of();
        }
    }

    /**
     * Parse a tag string into an identifier, supporting multiple formats:
     * - "minecraft:is_forest" (standard format)
     * - "minecraft/is_forest" (slash format)
     * - "natural/ocean" (category/name format)
     * - "nether/is_nether" (category/name format)
     */
    private static class_2960 parseTagIdentifier(String tag) {
        try {
            // If it already contains a colon, try to parse as-is first
            String lowerTag = tag.toLowerCase();
            if (lowerTag.contains(":")) {
                // A colon string that does not parse falls through to the slash and bare-name
                // rules below instead of failing outright.
                class_2960 parsed = class_2960.method_12829(lowerTag);
                if (parsed != null) {
                    return parsed;
                }
                // If colon format fails, continue to other strategies
            }

            // Check if it's in slash format (category/name where category might be a category name)
            if (lowerTag.contains("/")) {
                // Slash paths with a known category prefix, or a last segment starting with "is_",
                // keep the full path under this namespace, so "natural/is_ocean" becomes
                // "cobblemon:natural/is_ocean".
                String namespace = "cobblemon"; // Default namespace for our biome tags

                // Known category prefixes keep the whole slash path under the cobblemon namespace
                if (lowerTag.startsWith("minecraft/") || lowerTag.startsWith("nether/") ||
                    lowerTag.startsWith("end/") || lowerTag.startsWith("overworld/")) {
                    return class_2960.method_60655(namespace, lowerTag);
                } else {
                    // Check if the last part starts with "is_" - if so, it's a tag, not a category
                    String[] parts = lowerTag.split("/");
                    String lastPart = parts[parts.length - 1];
                    if (lastPart.startsWith("is_")) {
                        // It's a tag in category format, keep the category
                        return class_2960.method_60655(namespace, lowerTag);
                    }
                }
            }

            // Otherwise use the cobblemon namespace and add the is_ prefix if it is missing
            if (lowerTag.startsWith("is_")) {
                return class_2960.method_60655("cobblemon", lowerTag);
            } else {
                // Bare names get the prefix added, so "forest" becomes "cobblemon:is_forest"; a
                // slash path whose last segment lacks "is_" also lands here, as
                // "cobblemon:is_natural/ocean".
                return class_2960.method_60655("cobblemon", "is_" + lowerTag);
            }
        } catch (Exception e) {
            // Any parse failure is reported as null, which the caller turns into an empty result.
            return null;
        }
    }

    /**
     * Resolves all biome tags from a list to their respective biome IDs
     * @param biomeTags List of tag strings (supports both category/name format and tag format)
     * @param world World to query
     * @return Map of category name to biome IDs (category name is the tag name without the "is_" prefix,
     *         or "biome:" followed by the ID for direct biome IDs)
     */
    public static Map<String, List<String>> resolveAllBiomeTags(List<String> biomeTags, class_1937 world) {
        Map<String, List<String>> result = new HashMap<>();

        for (String tag : biomeTags) {
            String lowerTag = tag.toLowerCase();

            // Check if it's a direct biome ID
            boolean isDirectBiome = false;

            // Extract the tag name (part after last slash)
            String tagName = lowerTag;
            if (tagName.contains("/")) {
                String[] parts = tagName.split("/");
                tagName = parts[parts.length - 1];
            }

            // Direct biome: contains colon but doesn't start with "is_"
            if (!tagName.contains(":is_") && !tagName.startsWith("is_")) {
                if (lowerTag.contains(":")) {
                    isDirectBiome = true;
                }
            }

            if (isDirectBiome) {
                // Handle as direct biome ID - category is "biome:" plus the ID
                String categoryName = "biome:" + tag;
                result.put(categoryName, List.of(tag));
            } else {
                // Category name is the tag name without the "is_" prefix
                String categoryName = extractCategoryName(tag);

                // Strings with no "is_" marker give no category and are dropped without being
                // resolved.
                if (categoryName != null) {
                    List<String> resolvedBiomes = resolveBiomeTag(tag, world);
                    // Tags matching no biomes are left out of the map rather than stored as empty
                    // lists.
                    if (!resolvedBiomes.isEmpty()) {
                        // Two tags with the same name under different paths share a key, so the
                        // later one replaces the earlier.
                        result.put(categoryName, resolvedBiomes);
                    }
                }
            }
        }

        return result;
    }

    private static String extractCategoryName(String tag) {
        String lowerTag = tag.toLowerCase();

        // For slash notation: extract tag name (part after last slash)
        // The category name is just the tag name without the "is_" prefix
        if (lowerTag.contains("/")) {
            String[] parts = lowerTag.split("/");
            String lastPart = parts[parts.length - 1];

            // Remove "is_" prefix for category name
            if (lastPart.contains(":is_")) {
                int isIndex = lastPart.indexOf(":is_");
                // Taking the text after ":is_" turns "cobblemon:is_forest" into "forest".
                return lastPart.substring(isIndex + 4); // +4 to skip ":is_"
            }
            if (lastPart.startsWith("is_")) {
                return lastPart.substring(3); // Skip "is_"
            }
            return null; // Not a tag
        }

        // For colon notation with "is_" prefix
        if (lowerTag.contains(":is_")) {
            int isIndex = lowerTag.indexOf(":is_");
            return lowerTag.substring(isIndex + 4); // +4 to skip ":is_"
        }

        // For tags without namespace but with "is_" prefix
        if (lowerTag.startsWith("is_")) {
            return lowerTag.substring(3); // Skip "is_"
        }

        return null; // Not a tag
    }
}
