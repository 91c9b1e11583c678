// Stand-in for Cobblemon's Species: one creature species built from its species JSON file.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.AbilityPool;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.conditional.BiomeIdentifierCondition;
import com.cobblemon.mod.common.api.conditional.BiomeTagCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition;
import com.cobblemon.mod.common.api.drop.DropEntry;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.moon.MoonPhase;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.spawning.TimeRange;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokemon.abilities.CommonAbility;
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
import com.cobblemon.mod.common.pokemon.evolution.variants.LevelUpEvolution;
import com.cobblemon.mod.common.pokemon.evolution.variants.TradeEvolution;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.ranges.IntRange;
import net.minecraft.class_1792;
import net.minecraft.class_1959;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Species {
    private final class_2960 resourceIdentifier;
    private final String name;
    private final int nationalPokedexNumber;
    private final ElementalType primaryType;
    private final ElementalType secondaryType;
    private final AbilityPool abilities;
    private final Set<EggGroup> eggGroups;
    private final Learnset moves;
    private final DropTable drops;
    private final Set<Evolution> evolutions;
    private final FormData standardForm;
    private final List<FormData> forms;

    /** Builds the species from the JSON of the file behind {@code resourceIdentifier}. */
    public Species(class_2960 resourceIdentifier, JsonObject json) {
        this.resourceIdentifier = resourceIdentifier;
        String jsonName = string(json, "name");
        this.name = jsonName != null ? jsonName : resourceIdentifier.method_12832();
        this.nationalPokedexNumber = json.has("nationalPokedexNumber") ? json.get("nationalPokedexNumber").getAsInt() : 0;
        ElementalType primary = type(json, "primaryType");
        this.primaryType = primary != null ? primary : ElementalTypes.get("normal");
        this.secondaryType = type(json, "secondaryType");
        AbilityPool pool = abilities(json);
        this.abilities = pool != null ? pool : new AbilityPool(List.of());
        Set<EggGroup> groups = eggGroups(json);
        this.eggGroups = groups != null ? groups : Collections.emptySet();
        Learnset learnset = moves(json);
        this.moves = learnset != null ? learnset : new Learnset(Map.of(), List.of(), List.of(), List.of());
        DropTable table = drops(json);
        this.drops = table != null ? table : new DropTable(List.of());
        Set<Evolution> evos = evolutions(json);
        this.evolutions = evos != null ? evos : Collections.emptySet();
        this.standardForm = new FormData(this, "Normal", List.of(), null, null, null, null, null, null, null);
        List<FormData> formList = new ArrayList<>();
        if (json.has("forms") && json.get("forms").isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray("forms")) {
                if (!element.isJsonObject()) continue;
                JsonObject form = element.getAsJsonObject();
                String formName = string(form, "name");
                List<String> aspects = strings(form, "aspects");
                formList.add(new FormData(this, formName != null ? formName : "Normal",
                        aspects != null ? aspects : List.of(), type(form, "primaryType"), type(form, "secondaryType"),
                        abilities(form), eggGroups(form), moves(form), drops(form), evolutions(form)));
            }
        }
        // As in the game: once other forms are declared, the standard form comes first among them
        if (!formList.isEmpty() && !formList.contains(standardForm)) formList.add(0, standardForm);
        this.forms = Collections.unmodifiableList(formList);
    }

    public String getName() {
        return name;
    }

    public int getNationalPokedexNumber() {
        return nationalPokedexNumber;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    /** The standard form, then the forms listed in the JSON; empty when the JSON lists none. */
    public List<FormData> getForms() {
        return forms;
    }

    public FormData getStandardForm() {
        return standardForm;
    }

    public class_2561 getTranslatedName() {
        return class_2561.method_43471(resourceIdentifier.method_12836() + ".species."
                + name.toLowerCase(Locale.ROOT) + ".name");
    }

    public ElementalType getPrimaryType() {
        return primaryType;
    }

    public ElementalType getSecondaryType() {
        return secondaryType;
    }

    public Iterable<ElementalType> getTypes() {
        List<ElementalType> types = new ArrayList<>(2);
        if (primaryType != null) types.add(primaryType);
        if (secondaryType != null) types.add(secondaryType);
        return types;
    }

    public AbilityPool getAbilities() {
        return abilities;
    }

    public Set<EggGroup> getEggGroups() {
        return eggGroups;
    }

    public Learnset getMoves() {
        return moves;
    }

    public DropTable getDrops() {
        return drops;
    }

    public Set<Evolution> getEvolutions() {
        return evolutions;
    }

    /** The form whose aspects are all in the set (the one with most aspects wins), else the standard form. */
    public FormData getForm(Set<String> aspects) {
        FormData best = standardForm;
        int bestCount = 0;
        for (FormData form : forms) {
            List<String> needed = form.getAspects();
            if (!needed.isEmpty() && needed.size() > bestCount && aspects.containsAll(needed)) {
                best = form;
                bestCount = needed.size();
            }
        }
        return best;
    }

    // ---- JSON helpers: each returns null when the key is absent ----

    private static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private static List<String> strings(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonArray()) return null;
        List<String> list = new ArrayList<>();
        for (JsonElement item : element.getAsJsonArray()) {
            if (item.isJsonPrimitive()) list.add(item.getAsString());
        }
        return list;
    }

    private static ElementalType type(JsonObject json, String key) {
        return ElementalTypes.get(string(json, key));
    }

    private static AbilityPool abilities(JsonObject json) {
        List<String> names = strings(json, "abilities");
        if (names == null) return null;
        List<PotentialAbility> list = new ArrayList<>();
        for (String entry : names) {
            if (entry.startsWith("h:")) list.add(new HiddenAbility(new AbilityTemplate(entry.substring(2))));
            else list.add(new CommonAbility(new AbilityTemplate(entry)));
        }
        return new AbilityPool(list);
    }

    private static Set<EggGroup> eggGroups(JsonObject json) {
        List<String> names = strings(json, "eggGroups");
        if (names == null) return null;
        Set<EggGroup> set = new LinkedHashSet<>();
        for (String entry : names) {
            String wanted = entry.trim().toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
            for (EggGroup group : EggGroup.values()) {
                if (group.name().equals(wanted) || group.name().replace("_", "").equals(wanted.replace("_", ""))) {
                    set.add(group);
                    break;
                }
            }
        }
        return Collections.unmodifiableSet(set);
    }

    private static Learnset moves(JsonObject json) {
        List<String> entries = strings(json, "moves");
        if (entries == null) return null;
        Map<Integer, List<MoveTemplate>> levelUp = new HashMap<>();
        List<MoveTemplate> tm = new ArrayList<>();
        List<MoveTemplate> egg = new ArrayList<>();
        List<MoveTemplate> tutor = new ArrayList<>();
        for (String entry : entries) {
            int colon = entry.indexOf(':');
            if (colon < 0) continue;
            String how = entry.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            MoveTemplate move = Moves.INSTANCE.getByName(entry.substring(colon + 1).trim());
            if (move == null) continue;
            switch (how) {
                case "tm": tm.add(move); break;
                case "egg": egg.add(move); break;
                case "tutor": tutor.add(move); break;
                // Any prefix other than tm, egg, tutor or a level number is dropped here, whereas
                // the real Learnset keeps further groups, such as evolution and legacy moves.
                default:
                    if (how.matches("\\d+")) levelUp.computeIfAbsent(Integer.parseInt(how), k -> new ArrayList<>()).add(move);
            }
        }
        levelUp.replaceAll((level, list) -> List.copyOf(list));
        return new Learnset(levelUp, tm, egg, tutor);
    }

    private static DropTable drops(JsonObject json) {
        JsonElement element = json.get("drops");
        if (element == null || !element.isJsonObject()) return null;
        List<DropEntry> entries = new ArrayList<>();
        JsonElement list = element.getAsJsonObject().get("entries");
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray()) {
                if (!item.isJsonObject()) continue;
                JsonObject drop = item.getAsJsonObject();
                class_2960 id = identifier(string(drop, "item"));
                if (id == null) continue;
                int quantity = drop.has("quantity") ? drop.get("quantity").getAsInt() : 1;
                float percentage = drop.has("percentage") ? drop.get("percentage").getAsFloat() : 100f;
                entries.add(new ItemDropEntry(id, quantity, intRange(string(drop, "quantityRange")), percentage));
            }
        }
        return new DropTable(entries);
    }

    private static Set<Evolution> evolutions(JsonObject json) {
        JsonElement element = json.get("evolutions");
        if (element == null || !element.isJsonArray()) return null;
        Set<Evolution> set = new LinkedHashSet<>();
        for (JsonElement item : element.getAsJsonArray()) {
            if (!item.isJsonObject()) continue;
            JsonObject evo = item.getAsJsonObject();
            String id = string(evo, "id");
            PokemonProperties result = PokemonProperties.parse(string(evo, "result"));
            Set<EvolutionRequirement> requirements = new LinkedHashSet<>();
            JsonElement reqs = evo.get("requirements");
            if (reqs != null && reqs.isJsonArray()) {
                for (JsonElement req : reqs.getAsJsonArray()) {
                    EvolutionRequirement requirement = req.isJsonObject() ? requirement(req.getAsJsonObject()) : null;
                    if (requirement != null) requirements.add(requirement);
                }
            }
            // Only level_up, trade and item_interact become evolutions here; other variants, such
            // as the real game's block-click evolution, are dropped without notice.
            String variant = string(evo, "variant");
            if ("level_up".equals(variant)) set.add(new LevelUpEvolution(id, result, requirements));
            else if ("trade".equals(variant)) set.add(new TradeEvolution(id, result, requirements));
            else if ("item_interact".equals(variant)) {
                set.add(new ItemInteractionEvolution(id, result, requirements, itemPredicate(evo.get("requiredContext"))));
            }
        }
        return Collections.unmodifiableSet(set);
    }

    /** One requirement, or null for an unknown variant or unusable value. */
    private static EvolutionRequirement requirement(JsonObject json) {
        String variant = string(json, "variant");
        if (variant == null) return null;
        switch (variant) {
            case "level":
                return new LevelRequirement(json.has("minLevel") ? json.get("minLevel").getAsInt() : 1,
                        json.has("maxLevel") ? json.get("maxLevel").getAsInt() : Integer.MAX_VALUE);
            case "held_item": {
                NbtItemPredicate predicate = itemPredicate(json.get("itemCondition"));
                return predicate == null ? null : new HeldItemRequirement(predicate);
            }
            case "time_range": {
                TimeRange range = timeRange(string(json, "range"));
                return range == null ? null : new TimeRangeRequirement(range);
            }
            case "biome":
                return new BiomeRequirement(biomeCondition(string(json, "biomeCondition")),
                        biomeCondition(string(json, "biomeAnticondition")));
            case "moon_phase": {
                String phase = string(json, "moonPhase");
                for (MoonPhase value : MoonPhase.values()) {
                    if (value.name().equalsIgnoreCase(phase)) return new MoonPhaseRequirement(value);
                }
                return null;
            }
            case "has_move_type": {
                ElementalType type = type(json, "type");
                return type == null ? null : new MoveTypeRequirement(type);
            }
            case "has_move": {
                MoveTemplate move = Moves.INSTANCE.getByName(string(json, "move"));
                return move == null ? null : new MoveSetRequirement(move);
            }
            case "weather":
                return new WeatherRequirement(json.has("isRaining") ? json.get("isRaining").getAsBoolean() : null,
                        json.has("isThundering") ? json.get("isThundering").getAsBoolean() : null);
            case "friendship":
                return new FriendshipRequirement(json.has("amount") ? json.get("amount").getAsInt() : 0);
            // Variants not listed in this switch give null and are dropped, although the real game
            // has more requirement kinds than these.
            default:
                return null;
        }
    }

    private static class_2960 identifier(String text) {
        return text == null ? null : class_2960.method_12829(text.trim());
    }

    /** "#ns:path" is a biome tag condition, "ns:path" a biome id condition; null when absent or malformed. */
    private static RegistryLikeCondition<class_1959> biomeCondition(String text) {
        if (text == null) return null;
        boolean tag = text.startsWith("#");
        class_2960 id = identifier(tag ? text.substring(1) : text);
        if (id == null) return null;
        return tag ? new BiomeTagCondition(class_6862.method_40092(class_7924.field_41236, id))
                : new BiomeIdentifierCondition(id);
    }

    /** An item predicate from "#ns:path" / "ns:path" (or an object with an "item" key); null when absent. */
    private static NbtItemPredicate itemPredicate(JsonElement element) {
        if (element != null && element.isJsonObject()) element = element.getAsJsonObject().get("item");
        if (element == null || !element.isJsonPrimitive()) return null;
        String text = element.getAsString();
        boolean tag = text.startsWith("#");
        class_2960 id = identifier(tag ? text.substring(1) : text);
        if (id == null) return null;
        RegistryLikeCondition<class_1792> condition = tag
                ? new RegistryLikeTagCondition<>(class_6862.method_40092(class_7924.field_41197, id))
                : new RegistryLikeIdentifierCondition<>(id);
        return new NbtItemPredicate(condition);
    }

    /** A named range (the shared instance) or "a-b"; null when absent or not understood. */
    private static TimeRange timeRange(String text) {
        if (text == null) return null;
        TimeRange named = TimeRange.timeRanges.get(text.trim().toLowerCase(Locale.ROOT));
        if (named != null) return named;
        IntRange range = intRange(text);
        return range == null ? null : new TimeRange(range);
    }

    /** "a-b" → a..b, "a" → a..a; null when absent or malformed. */
    private static IntRange intRange(String text) {
        if (text == null) return null;
        String[] parts = text.trim().split("-");
        try {
            int from = Integer.parseInt(parts[0].trim());
            int to = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : from;
            return parts.length > 2 ? null : new IntRange(from, to);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
