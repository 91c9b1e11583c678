/*
 * Builds, on the server, a map from lower-case keys to wiki entries for every species and form
 * that passes both the blacklist and the legendary form visibility check, and also holds the
 * client's received copy. Each entry gathers spawn biomes and times, types, egg groups, abilities,
 * moves, item drops and evolutions. Evolution conditions are flattened into one " | "-joined
 * string of tagged parts. A build fills a local map and assigns it at the end, so getServerCache
 * returns the previous map until the new one is complete.
 */
package com.velmeno.data;

import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition;
import com.cobblemon.mod.common.api.drop.DropEntry;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.api.spawning.TimeRange;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;
import com.cobblemon.mod.common.pokemon.evolution.predicate.NbtItemPredicate;
import com.cobblemon.mod.common.pokemon.evolution.requirements.BiomeRequirement;
import com.cobblemon.mod.common.pokemon.evolution.requirements.FriendshipRequirement;
import com.cobblemon.mod.common.pokemon.evolution.requirements.HeldItemRequirement;
import com.cobblemon.mod.common.pokemon.evolution.requirements.LevelRequirement;
import com.cobblemon.mod.common.pokemon.evolution.requirements.MoonPhaseRequirement;
import com.cobblemon.mod.common.pokemon.evolution.requirements.MoveSetRequirement;
import com.cobblemon.mod.common.pokemon.evolution.requirements.MoveTypeRequirement;
import com.cobblemon.mod.common.pokemon.evolution.requirements.TimeRangeRequirement;
import com.cobblemon.mod.common.pokemon.evolution.requirements.WeatherRequirement;
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.TradeEvolution;
import com.velmeno.VelmeNo;
import com.velmeno.util.BiomeTagResolver;
import com.velmeno.util.SpawnDataCollector;
import com.velmeno.util.TranslationLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.IntRange;
import net.minecraft.class_1937;

/**
 * Données du wiki : construites sur le serveur au démarrage, reçues par le client à la connexion
 * Clé : nom de l'espèce en minuscules pour la forme de base, "espece_forme" pour une autre forme
 */
public class SpawnDataCache {

    /**
     * Insertion order is species registry order, with each base form ahead of its other forms.
     * Each build swaps in a new map instead of clearing this one.
     */
    private static Map<String, PokemonSpawnData> serverCache = new LinkedHashMap<>();
    /**
     * Empty until setClientCache is called; after that it is whatever map the caller passed.
     */
    private static Map<String, PokemonSpawnData> clientCache = new HashMap<>();

    public static Map<String, PokemonSpawnData> getServerCache() {
        return serverCache;
    }

    public static Map<String, PokemonSpawnData> getClientCache() {
        return clientCache;
    }

    public static void setClientCache(Map<String, PokemonSpawnData> data) {
        // Keeps the given reference without copying, so later changes to the caller's map show
        // through getClientCache.
        clientCache = data;
    }

    /**
     * Construit une entrée par espèce et par forme visibles (blacklist et formes de légendaires)
     */
    public static void buildServerCache(class_1937 world) {
        Map<String, PokemonSpawnData> cache = new LinkedHashMap<>();

        for (Species species : PokemonSpecies.INSTANCE.getSpecies()) {
            // The base key is the lower-cased species name, for example "Vulpix" becomes "vulpix".
            // Other forms add "_" and the lower-cased form name, for example "vulpix_alola".
            String key = species.getName().toLowerCase();
            try {
                // The base form is checked with a null form name. A hidden base form does not stop
                // the species' other forms from being added below.
                if (!BlacklistConfig.isBlacklisted(species, null) && LegendaryFormConfig.isFormVisible(key, null)) {
                    cache.put(key, buildEntry(species, species.getStandardForm(), null, world));
                }
                for (FormData form : species.getForms()) {
                    String formName = form.getName();
                    // La forme de base est déjà construite ci-dessus
                    if (formName == null || formName.isEmpty() || formName.equalsIgnoreCase("normal")) {
                        continue;
                    }
                    // Both checks receive the form name in its original case; only the map key is
                    // lower-cased.
                    if (!BlacklistConfig.isBlacklisted(species, formName) && LegendaryFormConfig.isFormVisible(key, formName)) {
                        cache.put(key + "_" + formName.toLowerCase(), buildEntry(species, form, formName, world));
                    }
                }
            } catch (Exception e) {
                // A failure skips only the rest of this species and the loop goes on. Entries
                // already put for the species, such as its base form, stay in the map.
                VelmeNo.LOGGER.error("Failed to build wiki data for {}", species.getName(), e);
            }
        }

        serverCache = cache;
        VelmeNo.LOGGER.info("Wiki data built: {} entries", cache.size());
    }

    private static PokemonSpawnData buildEntry(Species species, FormData form, String formName, class_1937 world) {
        String speciesName = species.getName();
        // For species "Vulpix" this gives "cobblemon.species.vulpix.name", which is then looked up
        // in both French and English.
        String nameKey = "cobblemon.species." + speciesName.toLowerCase() + ".name";
        // Même clé que SpawnDataCollector pour les données du mod compagnon
        String legendaryKey = formName == null ? speciesName : speciesName + "_" + formName.toLowerCase();

        // Both collectors receive the original-case species and form names. The returned time list
        // must accept add, because legendary timings are appended to it.
        List<String> biomes = SpawnDataCollector.collectBiomesForSpecies(speciesName, formName, world);
        List<String> timeRanges = SpawnDataCollector.collectTimeRangesForSpecies(speciesName, formName);
        // A legendary timing is added only when it is not already present. Collector times
        // therefore come first and a shared time appears once.
        for (String timing : LegendarySpawnHelper.getTimingsForLegendary(legendaryKey)) {
            if (!timeRanges.contains(timing)) {
                timeRanges.add(timing);
            }
        }

        List<String> types = new ArrayList<>();
        for (ElementalType type : form.getTypes()) {
            types.add(type.getName());
        }

        List<String> eggGroups = new ArrayList<>();
        for (EggGroup group : form.getEggGroups()) {
            // Egg group enum constant names are stored lower-cased.
            eggGroups.add(group.name().toLowerCase());
        }

        List<PokemonSpawnData.AbilityData> abilities = new ArrayList<>();
        for (PotentialAbility ability : form.getAbilities()) {
            // The hidden flag is true exactly when the potential ability is a HiddenAbility
            // instance.
            abilities.add(new PokemonSpawnData.AbilityData(ability.getTemplate().getName(),
                    ability.getTemplate().getDescription(), ability instanceof HiddenAbility));
        }

        List<PokemonSpawnData.MoveData> moves = new ArrayList<>();
        // Level-up moves carry their map key as the level. TM and egg moves get level 0. A move
        // listed in several sources appears once per source, each with its own learn method.
        for (Map.Entry<Integer, List<MoveTemplate>> level : form.getMoves().getLevelUpMoves().entrySet()) {
            for (MoveTemplate move : level.getValue()) {
                moves.add(toMoveData(move, "level", level.getKey()));
            }
        }
        for (MoveTemplate move : form.getMoves().getTmMoves()) {
            moves.add(toMoveData(move, "tm", 0));
        }
        for (MoveTemplate move : form.getMoves().getEggMoves()) {
            moves.add(toMoveData(move, "egg", 0));
        }

        List<PokemonSpawnData.DropData> drops = new ArrayList<>();
        for (DropEntry entry : form.getDrops().getEntries()) {
            // Only item drops are kept; other drop entry kinds are skipped. With a quantity range,
            // min and max are its ends, so 1..3 gives 1 and 3. Without a range, both are the fixed
            // quantity, so 2 gives 2 and 2.
            if (entry instanceof ItemDropEntry item) {
                IntRange range = item.getQuantityRange();
                int min = range != null ? range.getFirst() : item.getQuantity();
                int max = range != null ? range.getLast() : item.getQuantity();
                drops.add(new PokemonSpawnData.DropData(item.getItem().toString(), min, max, item.getPercentage(), ""));
            }
        }

        List<PokemonSpawnData.EvolutionData> evolutions = new ArrayList<>();
        for (Evolution evolution : form.getEvolutions()) {
            PokemonProperties result = evolution.getResult();
            // The target species comes straight from the result properties, its form from
            // resultForm, and the conditions from describeConditions.
            evolutions.add(new PokemonSpawnData.EvolutionData(result.getSpecies(), resultForm(result), describeConditions(evolution)));
        }

        // The legendary description uses the same legendaryKey as the timings. The biome tag data
        // is resolved from the same biome list collected above.
        return new PokemonSpawnData(speciesName, formName,
                TranslationLoader.getFrenchTranslation(nameKey), TranslationLoader.getEnglishTranslation(nameKey),
                biomes, eggGroups, abilities, types, species.getNationalPokedexNumber(),
                LegendarySpawnHelper.getDescriptionForLegendary(legendaryKey),
                BiomeTagResolver.resolveAllBiomeTags(biomes, world),
                moves, drops, evolutions, timeRanges);
    }

    private static PokemonSpawnData.MoveData toMoveData(MoveTemplate move, String learnMethod, int level) {
        // Power and accuracy are cast to int, so fractions are dropped (62.5 becomes 62). The
        // damage category name is stored lower-cased.
        return new PokemonSpawnData.MoveData(move.getName(), move.getElementalType().getName(),
                move.getDamageCategory().getName().toLowerCase(), (int) move.getPower(), (int) move.getAccuracy(),
                move.getPp(), learnMethod, level);
    }

    /**
     * Forme du résultat : celle nommée, sinon celle dont les aspects correspondent (ex: "ninetales alolan")
     */
    private static String resultForm(PokemonProperties result) {
        // An explicitly named form always wins over aspect matching.
        if (result.getForm() != null) {
            return result.getForm();
        }
        Species evolved = result.getSpecies() != null ? PokemonSpecies.INSTANCE.getByName(result.getSpecies()) : null;
        // With no species to look up or no aspects to match, null stands for the standard form.
        if (evolved == null || result.getAspects().isEmpty()) {
            return null;
        }
        FormData form = evolved.getForm(result.getAspects());
        // The comparison is by reference. Aspects that resolve to the standard form give null, and
        // any other match gives that form's name.
        return form == evolved.getStandardForm() ? null : form.getName();
    }

    /**
     * Conditions séparées par " | ", dans les formes que lit PokemonDetailScreen.renderConditionLine
     */
    private static String describeConditions(Evolution evolution) {
        List<String> conditions = new ArrayList<>();

        // Interaction and trade parts are placed before all requirement parts; other evolution
        // variants add nothing here. For example, a trade evolution with a level 30 requirement
        // gives "REQ:trade: | Niveau 30".
        if (evolution instanceof ItemInteractionEvolution interaction) {
            conditions.add(describeItem(interaction.getRequiredContext()));
        } else if (evolution instanceof TradeEvolution) {
            // Uses the same "REQ:kind:data" shape as the fallback below, with empty data.
            conditions.add("REQ:trade:");
        }

        for (EvolutionRequirement requirement : evolution.getRequirements()) {
            if (requirement instanceof LevelRequirement level) {
                conditions.add("Niveau " + level.getMinLevel());
            } else if (requirement instanceof HeldItemRequirement heldItem) {
                conditions.add(describeItem(heldItem.getItemCondition()));
            } else if (requirement instanceof TimeRangeRequirement time) {
                conditions.add("TIME:" + timeRangeName(time.getRange()));
            } else if (requirement instanceof BiomeRequirement biome) {
                if (biome.getBiomeCondition() != null) {
                    // A biome requirement can add up to two parts: one for the condition and one,
                    // with the "_ANTI" suffix, for the anticondition.
                    conditions.add(describeBiome(biome.getBiomeCondition(), ""));
                }
                if (biome.getBiomeAnticondition() != null) {
                    conditions.add(describeBiome(biome.getBiomeAnticondition(), "_ANTI"));
                }
            } else if (requirement instanceof MoonPhaseRequirement moonPhase) {
                conditions.add("MOONPHASE:" + moonPhase.getMoonPhase().name());
            } else if (requirement instanceof MoveTypeRequirement moveType) {
                conditions.add("MOVETYPE:" + moveType.getType().getName());
            } else if (requirement instanceof MoveSetRequirement moveSet) {
                conditions.add("Capacité: " + moveSet.getMove().getName());
            } else if (requirement instanceof WeatherRequirement weather) {
                // Thunder takes precedence over rain. If neither flag is TRUE, including when a
                // flag is null, the part reads "beau temps".
                String kind = Boolean.TRUE.equals(weather.getIsThundering()) ? "orage"
                        : Boolean.TRUE.equals(weather.getIsRaining()) ? "pluie" : "beau temps";
                conditions.add("Météo: " + kind);
            } else {
                // The kind is the class simple name without "Requirement", lower-cased. A
                // FriendshipRequirement with amount 160 gives "REQ:friendship:160"; any other
                // unlisted requirement gets empty data.
                String kind = requirement.getClass().getSimpleName().replace("Requirement", "").toLowerCase();
                String data = requirement instanceof FriendshipRequirement friendship ? String.valueOf(friendship.getAmount()) : "";
                conditions.add("REQ:" + kind + ":" + data);
            }
        }

        // An evolution with no interaction, trade or requirement parts yields an empty string.
        return String.join(" | ", conditions);
    }

    private static String describeItem(NbtItemPredicate predicate) {
        // An identifier condition becomes "ITEM:" plus the identifier, and a tag condition becomes
        // "REQ:item:#" plus the tag's comp_327 value. Any other item condition gets the fixed
        // French text.
        if (predicate.getItem() instanceof RegistryLikeIdentifierCondition<?> item) {
            return "ITEM:" + item.getIdentifier();
        }
        if (predicate.getItem() instanceof RegistryLikeTagCondition<?> tag) {
            return "REQ:item:#" + tag.getTag().comp_327();
        }
        return "Tient un objet";
    }

    private static String describeBiome(RegistryLikeCondition<?> condition, String suffix) {
        // The suffix is "" for a condition and "_ANTI" for an anticondition, so an anticondition
        // tag reads "BIOMTAG_ANTI:" followed by the tag value.
        if (condition instanceof RegistryLikeTagCondition<?> tag) {
            return "BIOMTAG" + suffix + ":" + tag.getTag().comp_327();
        }
        if (condition instanceof RegistryLikeIdentifierCondition<?> biome) {
            return "BIOME" + suffix + ":" + biome.getIdentifier();
        }
        // A condition that is neither a tag nor an identifier gets only the bare tag, with no
        // data.
        return "REQ:biome:";
    }

    private static String timeRangeName(TimeRange range) {
        for (Map.Entry<String, TimeRange> entry : TimeRange.timeRanges.entrySet()) {
            // The match is by identity, so a TimeRange equal to a named one but built separately
            // is reported as "custom".
            if (entry.getValue() == range) {
                return entry.getKey();
            }
        }
        return "custom";
    }
}
