// Stand-in for Cobblemon's MoveTypeRequirement: the creature must know a move of a type ("has_move_type").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.api.types.ElementalType;

public class MoveTypeRequirement implements EvolutionRequirement {
    private final ElementalType type;

    public MoveTypeRequirement(ElementalType type) {
        this.type = type;
    }

    public ElementalType getType() {
        return type;
    }
}
