/*
 * Holds one Pokemon species entry (biomes, egg groups, abilities, types, dex number, moves, drops,
 * evolutions, time ranges) and moves it to and from a byte buffer. write emits every field in a
 * fixed order, and the nested AbilityData, MoveData, DropData and EvolutionData types write their
 * own fields inside that stream. The static read method pulls them back in the same order and
 * builds a new instance through the widest constructor. Optional strings travel as a boolean flag
 * followed by the string only when present, and each collection travels as an int count followed
 * by its elements.
 */
package com.velmeno.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2540;

/**
 * Data class representing a Pokemon's spawn, biomes, egg groups, abilities, types and dex number
 */
public class PokemonSpawnData {
    private String species;
    /**
     * May be null; write sends null as an empty string, and read turns an empty string back into
     * null, so "" and null both come back as null.
     */
    private String form;
    /**
     * Optional; null is sent as a false flag with no string after it.
     */
    private String translatedNameFr;  // Translated name in French
    private String translatedNameEn;  // Translated name in English
    /**
     * Stored as passed and not defaulted by the constructor, so write needs it non-null to call
     * size(). The same holds for eggGroups, abilities and types.
     */
    private List<String> biomes;
    private List<String> eggGroups;
    private List<AbilityData> abilities;
    private List<String> types;  // Pokemon types
    private int dexNumber;
    private String descriptionSpawnNonNaturel; // Description du spawn non naturel
    /**
     * Maps a category name to its list of biome names. It is never null after construction because
     * a null argument is replaced by an empty HashMap.
     */
    private Map<String, List<String>> realBiomesByCategory;
    private List<MoveData> moves;  // Pokemon moves/attacks
    private List<DropData> drops;  // Item drops
    private List<EvolutionData> evolutions;  // Evolutions
    /**
     * Never null after construction; a null argument becomes an empty list.
     */
    private List<String> timeRanges;  // Time ranges when Pokemon can spawn
    
    /**
     * Chains to the widest constructor with null translated names and no spawn description, and
     * passes a fresh empty map and four fresh empty lists for the remaining collections.
     */
    public PokemonSpawnData(String species, String form, List<String> biomes, List<String> eggGroups, List<AbilityData> abilities, List<String> types, int dexNumber) {
        this(species, form, null, null, biomes, eggGroups, abilities, types, dexNumber, null, new HashMap<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }
    
    /**
     * Same as the seven-argument form, except that the spawn description is kept.
     */
    public PokemonSpawnData(String species, String form, List<String> biomes, List<String> eggGroups, List<AbilityData> abilities, List<String> types, int dexNumber, String descriptionSpawnNonNaturel) {
        this(species, form, null, null, biomes, eggGroups, abilities, types, dexNumber, descriptionSpawnNonNaturel, new HashMap<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }
    
    /**
     * Keeps the given category map; moves, drops, evolutions and time ranges start as new empty
     * lists.
     */
    public PokemonSpawnData(String species, String form, List<String> biomes, List<String> eggGroups, List<AbilityData> abilities, List<String> types, int dexNumber, String descriptionSpawnNonNaturel, Map<String, List<String>> realBiomesByCategory) {
        this(species, form, null, null, biomes, eggGroups, abilities, types, dexNumber, descriptionSpawnNonNaturel, realBiomesByCategory, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }
    
    /**
     * Only drops, evolutions and time ranges are filled with new empty lists here.
     */
    public PokemonSpawnData(String species, String form, List<String> biomes, List<String> eggGroups, List<AbilityData> abilities, List<String> types, int dexNumber, String descriptionSpawnNonNaturel, Map<String, List<String>> realBiomesByCategory, List<MoveData> moves) {
        this(species, form, null, null, biomes, eggGroups, abilities, types, dexNumber, descriptionSpawnNonNaturel, realBiomesByCategory, moves, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }
    
    /**
     * Passes null for both translated names; any null collection argument is replaced later by the
     * widest constructor.
     */
    public PokemonSpawnData(String species, String form, List<String> biomes, List<String> eggGroups, List<AbilityData> abilities, List<String> types, int dexNumber, String descriptionSpawnNonNaturel, Map<String, List<String>> realBiomesByCategory, List<MoveData> moves, List<DropData> drops, List<EvolutionData> evolutions, List<String> timeRanges) {
        this(species, form, null, null, biomes, eggGroups, abilities, types, dexNumber, descriptionSpawnNonNaturel, realBiomesByCategory, moves, drops, evolutions, timeRanges);
    }
    
    /**
     * The widest constructor, which all other constructors and read end in. Collections are stored
     * by reference, not copied, so later changes made by the caller show through the getters. Null
     * is replaced with an empty container only for the map and the last four lists.
     */
    public PokemonSpawnData(String species, String form, String translatedNameFr, String translatedNameEn, List<String> biomes, List<String> eggGroups, List<AbilityData> abilities, List<String> types, int dexNumber, String descriptionSpawnNonNaturel, Map<String, List<String>> realBiomesByCategory, List<MoveData> moves, List<DropData> drops, List<EvolutionData> evolutions, List<String> timeRanges) {
        this.species = species;
        this.form = form;
        this.translatedNameFr = translatedNameFr;
        this.translatedNameEn = translatedNameEn;
        this.biomes = biomes;
        this.eggGroups = eggGroups;
        this.abilities = abilities;
        this.types = types;
        this.dexNumber = dexNumber;
        this.descriptionSpawnNonNaturel = descriptionSpawnNonNaturel;
        // Defaulting here lets write call size() and iterate without null checks on these five
        // fields.
        this.realBiomesByCategory = realBiomesByCategory != null ? realBiomesByCategory : new HashMap<>();
        this.moves = moves != null ? moves : new ArrayList<>();
        this.drops = drops != null ? drops : new ArrayList<>();
        this.evolutions = evolutions != null ? evolutions : new ArrayList<>();
        this.timeRanges = timeRanges != null ? timeRanges : new ArrayList<>();
    }
    
    public String getSpecies() {
        return species;
    }
    
    public String getForm() {
        return form;
    }
    
    public String getTranslatedNameFr() {
        return translatedNameFr;
    }
    
    public String getTranslatedNameEn() {
        return translatedNameEn;
    }
    
    public List<String> getBiomes() {
        return biomes;
    }
    
    public List<String> getEggGroups() {
        return eggGroups;
    }
    
    public List<AbilityData> getAbilities() {
        return abilities;
    }
    
    public List<String> getTypes() {
        return types;
    }
    
    public int getDexNumber() {
        return dexNumber;
    }
    
    public String getDescriptionSpawnNonNaturel() {
        return descriptionSpawnNonNaturel;
    }
    
    /**
     * Returns the stored map itself, so changes made through it alter this instance and what write
     * sends next.
     */
    public Map<String, List<String>> getRealBiomesByCategory() {
        return realBiomesByCategory;
    }
    
    public List<MoveData> getMoves() {
        return moves;
    }
    
    public List<DropData> getDrops() {
        return drops;
    }
    
    public List<EvolutionData> getEvolutions() {
        return evolutions;
    }
    
    public List<String> getTimeRanges() {
        return timeRanges;
    }
    
    /**
     * Adds the form only when it is set, non-empty and not "normal" in any letter case. For
     * example, species "Vulpix" with form "Alolan" gives "Vulpix Alolan", while form "Normal" or
     * null gives "Vulpix".
     */
    public String getFullName() {
        if (form != null && !form.isEmpty() && !form.equalsIgnoreCase("normal")) {
            return species + " " + form;
        }
        return species;
    }
    
    /**
     * Field order here is the wire format. read consumes the same fields in the same sequence, so
     * adding, removing or reordering any step means making the same change in read, or every later
     * value is misread.
     */
    public void write(class_2540 buf) {
        buf.method_10814(species);
        // A null form cannot be flagged the way the translated names are; it is sent as an empty
        // string, which read maps back to null.
        buf.method_10814(form != null ? form : "");
        // The presence flag is written first, so read can decide whether a string follows before
        // it reads anything else.
        buf.method_52964(translatedNameFr != null);
        if (translatedNameFr != null) {
            buf.method_10814(translatedNameFr);
        }
        buf.method_52964(translatedNameEn != null);
        if (translatedNameEn != null) {
            buf.method_10814(translatedNameEn);
        }
        // Each list is sent as an int count followed by its elements, so read knows how many items
        // to take. An empty list writes only a zero.
        buf.method_53002(biomes.size());
        for (String biome : biomes) {
            buf.method_10814(biome);
        }
        buf.method_53002(eggGroups.size());
        for (String group : eggGroups) {
            buf.method_10814(group);
        }
        buf.method_53002(abilities.size());
        for (AbilityData ability : abilities) {
            // Each ability writes its own fields in the middle of this stream, so
            // AbilityData.write and AbilityData.read must stay in step with each other.
            ability.write(buf);
        }
        buf.method_53002(types.size());
        for (String type : types) {
            buf.method_10814(type);
        }
        buf.method_53002(dexNumber);
        buf.method_52964(descriptionSpawnNonNaturel != null);
        if (descriptionSpawnNonNaturel != null) {
            buf.method_10814(descriptionSpawnNonNaturel);
        }
        // The map is sent as a category count, then for each entry its key, its list size and its
        // biome names. The order follows the map's own iteration order.
        buf.method_53002(realBiomesByCategory.size());
        for (Map.Entry<String, List<String>> entry : realBiomesByCategory.entrySet()) {
            buf.method_10814(entry.getKey());
            buf.method_53002(entry.getValue().size());
            for (String biome : entry.getValue()) {
                buf.method_10814(biome);
            }
        }
        // Moves, drops and evolutions all follow the count-then-elements pattern and hand each
        // element to its own write method.
        buf.method_53002(moves.size());
        for (MoveData move : moves) {
            move.write(buf);
        }
        buf.method_53002(drops.size());
        for (DropData drop : drops) {
            drop.write(buf);
        }
        buf.method_53002(evolutions.size());
        for (EvolutionData evolution : evolutions) {
            evolution.write(buf);
        }
        buf.method_53002(timeRanges.size());
        for (String timeRange : timeRanges) {
            buf.method_10814(timeRange);
        }
    }
    
    /**
     * Reads fields in exactly the order write emits them and uses fresh ArrayList and HashMap
     * containers. The result always has non-null collections, so it can be written again.
     */
    public static PokemonSpawnData read(class_2540 buf) {
        String species = buf.method_19772();
        String form = buf.method_19772();
        // Undoes the empty-string encoding that write uses for a null form.
        if (form.isEmpty()) {
            form = null;
        }
        // The boolean flag is read before the string. A false flag means nothing follows, and the
        // field stays null.
        String translatedNameFr = buf.readBoolean() ? buf.method_19772() : null;
        String translatedNameEn = buf.readBoolean() ? buf.method_19772() : null;
        // The count is read as a plain int and drives the loop. A count of zero leaves an empty
        // list.
        int biomeCount = buf.readInt();
        List<String> biomes = new ArrayList<>();
        for (int i = 0; i < biomeCount; i++) {
            biomes.add(buf.method_19772());
        }
        int groupCount = buf.readInt();
        List<String> eggGroups = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            eggGroups.add(buf.method_19772());
        }
        int abilityCount = buf.readInt();
        List<AbilityData> abilities = new ArrayList<>();
        for (int i = 0; i < abilityCount; i++) {
            abilities.add(AbilityData.read(buf));
        }
        int typeCount = buf.readInt();
        List<String> types = new ArrayList<>();
        for (int i = 0; i < typeCount; i++) {
            types.add(buf.method_19772());
        }
        int dexNumber = buf.readInt();
        String descriptionSpawnNonNaturel = buf.readBoolean() ? buf.method_19772() : null;
        int categoryCount = buf.readInt();
        // Duplicate category keys in the stream would keep only the last list, because put
        // replaces any earlier value.
        Map<String, List<String>> realBiomesByCategory = new HashMap<>();
        for (int i = 0; i < categoryCount; i++) {
            String category = buf.method_19772();
            int biomeListSize = buf.readInt();
            List<String> biomesList = new ArrayList<>();
            for (int j = 0; j < biomeListSize; j++) {
                biomesList.add(buf.method_19772());
            }
            // Each category gets its own freshly built list, so no list is shared between keys.
            realBiomesByCategory.put(category, biomesList);
        }
        int moveCount = buf.readInt();
        List<MoveData> moves = new ArrayList<>();
        for (int i = 0; i < moveCount; i++) {
            moves.add(MoveData.read(buf));
        }
        int dropCount = buf.readInt();
        List<DropData> drops = new ArrayList<>();
        for (int i = 0; i < dropCount; i++) {
            drops.add(DropData.read(buf));
        }
        int evolutionCount = buf.readInt();
        List<EvolutionData> evolutions = new ArrayList<>();
        for (int i = 0; i < evolutionCount; i++) {
            evolutions.add(EvolutionData.read(buf));
        }
        int timeRangeCount = buf.readInt();
        List<String> timeRanges = new ArrayList<>();
        for (int i = 0; i < timeRangeCount; i++) {
            timeRanges.add(buf.method_19772());
        }
        // Uses the widest constructor so that the translated names are kept rather than reset to
        // null.
        return new PokemonSpawnData(species, form, translatedNameFr, translatedNameEn, biomes, eggGroups, abilities, types, dexNumber, descriptionSpawnNonNaturel, realBiomesByCategory, moves, drops, evolutions, timeRanges);
    }
    
    /**
     * Data class for Pokemon abilities
     */
    public static class AbilityData {
        /**
         * Written without a presence flag, so unlike the optional strings in the outer class it
         * carries no null marker.
         */
        private String name;
        private String description;
        private boolean hidden;
        
        public AbilityData(String name, String description, boolean hidden) {
            this.name = name;
            this.description = description;
            this.hidden = hidden;
        }
        
        public String getName() {
            return name;
        }
        
        public String getDescription() {
            return description;
        }
        
        public boolean isHidden() {
            return hidden;
        }
        
        /**
         * Writes name, description, then the hidden flag; read takes them back in that order.
         */
        public void write(class_2540 buf) {
            buf.method_10814(name);
            buf.method_10814(description);
            buf.method_52964(hidden);
        }
        
        public static AbilityData read(class_2540 buf) {
            // Java evaluates constructor arguments left to right, so the two strings and the
            // boolean are read in the order write sent them.
            return new AbilityData(buf.method_19772(), buf.method_19772(), buf.readBoolean());
        }
    }
    
    /**
     * Data class for Pokemon moves/attacks
     */
    public static class MoveData {
        private String name;
        private String type;
        private String damageCategory;
        private int power;
        private int accuracy;
        private int pp;
        /**
         * A free-form string carried as is; no values for it are checked here.
         */
        private String learnMethod;
        private int level;
        
        public MoveData(String name, String type, String damageCategory, int power, int accuracy, int pp, String learnMethod, int level) {
            this.name = name;
            this.type = type;
            this.damageCategory = damageCategory;
            this.power = power;
            this.accuracy = accuracy;
            this.pp = pp;
            this.learnMethod = learnMethod;
            this.level = level;
        }
        
        public String getName() {
            return name;
        }
        
        public String getType() {
            return type;
        }
        
        public String getDamageCategory() {
            return damageCategory;
        }
        
        public int getPower() {
            return power;
        }
        
        public int getAccuracy() {
            return accuracy;
        }
        
        public int getPp() {
            return pp;
        }
        
        public String getLearnMethod() {
            return learnMethod;
        }
        
        public int getLevel() {
            return level;
        }
        
        /**
         * Fixed layout of three strings, three ints, a string and an int. MoveData.read relies on
         * this exact sequence.
         */
        public void write(class_2540 buf) {
            buf.method_10814(name);
            buf.method_10814(type);
            buf.method_10814(damageCategory);
            buf.method_53002(power);
            buf.method_53002(accuracy);
            buf.method_53002(pp);
            buf.method_10814(learnMethod);
            buf.method_53002(level);
        }
        
        public static MoveData read(class_2540 buf) {
            // Argument order matches the write sequence field for field, and left-to-right
            // evaluation keeps the buffer reads in that order.
            return new MoveData(buf.method_19772(), buf.method_19772(), buf.method_19772(), buf.readInt(), buf.readInt(), buf.readInt(), buf.method_19772(), buf.readInt());
        }
    }
    
    /**
     * Data class for Pokemon item drops
     */
    public static class DropData {
        private String itemId;
        private int minQuantity;
        private int maxQuantity;
        /**
         * Carried as a double, and read back with readDouble in the same slot.
         */
        private double percentage;
        private String source;
        
        public DropData(String itemId, int minQuantity, int maxQuantity, double percentage, String source) {
            this.itemId = itemId;
            this.minQuantity = minQuantity;
            this.maxQuantity = maxQuantity;
            this.percentage = percentage;
            this.source = source;
        }
        
        public String getItemId() { return itemId; }
        public int getMinQuantity() { return minQuantity; }
        public int getMaxQuantity() { return maxQuantity; }
        public double getPercentage() { return percentage; }
        public String getSource() { return source; }
        
        /**
         * The double is written between maxQuantity and source, and read takes it back in that
         * position.
         */
        public void write(class_2540 buf) {
            buf.method_10814(itemId);
            buf.method_53002(minQuantity);
            buf.method_53002(maxQuantity);
            buf.method_52940(percentage);
            buf.method_10814(source);
        }
        
        public static DropData read(class_2540 buf) {
            return new DropData(buf.method_19772(), buf.readInt(), buf.readInt(), buf.readDouble(), buf.method_19772());
        }
    }
    
    /**
     * Data class for Pokemon evolutions
     */
    public static class EvolutionData {
        private String evolvedSpecies;
        /**
         * The only nullable field in EvolutionData, so it is the only one written behind a
         * presence flag.
         */
        private String evolvedForm;  // null if no specific form
        private String condition;  // conditions d'évolution sous forme de texte
        
        public EvolutionData(String evolvedSpecies, String evolvedForm, String condition) {
            this.evolvedSpecies = evolvedSpecies;
            this.evolvedForm = evolvedForm;
            this.condition = condition;
        }
        
        public String getEvolvedSpecies() { return evolvedSpecies; }
        public String getEvolvedForm() { return evolvedForm; }
        public String getCondition() { return condition; }
        
        /**
         * Writes the species, then a flag and, only when the flag is true, the form, then the
         * condition text.
         */
        public void write(class_2540 buf) {
            buf.method_10814(evolvedSpecies);
            buf.method_52964(evolvedForm != null);
            if (evolvedForm != null) {
                buf.method_10814(evolvedForm);
            }
            buf.method_10814(condition);
        }
        
        /**
         * Reads fields into locals in sequence so that the optional form is consumed between
         * species and condition, which is the order write used.
         */
        public static EvolutionData read(class_2540 buf) {
            String species = buf.method_19772();
            String form = buf.readBoolean() ? buf.method_19772() : null;
            String condition = buf.method_19772();
            return new EvolutionData(species, form, condition);
        }
    }
}
