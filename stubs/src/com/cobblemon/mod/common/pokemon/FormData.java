// Stand-in for Cobblemon's FormData: one form of a species; values it does not set come from the species.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.AbilityPool;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FormData {
    private final Species species;
    private final String name;
    private final List<String> aspects;
    private final ElementalType primaryType;
    private final ElementalType secondaryType;
    private final AbilityPool abilities;
    private final Set<EggGroup> eggGroups;
    private final Learnset moves;
    private final DropTable drops;
    private final Set<Evolution> evolutions;

    /** Null values fall back to the species' own. */
    public FormData(Species species, String name, List<String> aspects, ElementalType primaryType,
                    ElementalType secondaryType, AbilityPool abilities, Set<EggGroup> eggGroups, Learnset moves,
                    DropTable drops, Set<Evolution> evolutions) {
        this.species = species;
        this.name = name;
        this.aspects = List.copyOf(aspects);
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.abilities = abilities;
        this.eggGroups = eggGroups;
        this.moves = moves;
        this.drops = drops;
        this.evolutions = evolutions;
    }

    public String getName() {
        return name;
    }

    public List<String> getAspects() {
        return aspects;
    }

    public Species getSpecies() {
        return species;
    }

    public ElementalType getPrimaryType() {
        return primaryType != null ? primaryType : species.getPrimaryType();
    }

    public ElementalType getSecondaryType() {
        return secondaryType != null ? secondaryType : species.getSecondaryType();
    }

    public Iterable<ElementalType> getTypes() {
        List<ElementalType> types = new ArrayList<>(2);
        if (getPrimaryType() != null) types.add(getPrimaryType());
        if (getSecondaryType() != null) types.add(getSecondaryType());
        return types;
    }

    public AbilityPool getAbilities() {
        return abilities != null ? abilities : species.getAbilities();
    }

    public Set<EggGroup> getEggGroups() {
        return eggGroups != null ? eggGroups : species.getEggGroups();
    }

    public Learnset getMoves() {
        return moves != null ? moves : species.getMoves();
    }

    public DropTable getDrops() {
        return drops != null ? drops : species.getDrops();
    }

    public Set<Evolution> getEvolutions() {
        return evolutions != null ? evolutions : species.getEvolutions();
    }
}
