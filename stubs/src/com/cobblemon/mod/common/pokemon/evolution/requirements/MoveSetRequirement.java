// Stand-in for Cobblemon's MoveSetRequirement: the creature must know a move ("has_move").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.api.moves.MoveTemplate;

public class MoveSetRequirement implements EvolutionRequirement {
    private final MoveTemplate move;

    public MoveSetRequirement(MoveTemplate move) {
        this.move = move;
    }

    public MoveTemplate getMove() {
        return move;
    }
}
