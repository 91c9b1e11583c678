// Stand-in for Cobblemon's HeldItemRequirement: the creature must hold a matching item ("held_item").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.pokemon.evolution.predicate.NbtItemPredicate;

public class HeldItemRequirement implements EvolutionRequirement {
    private final NbtItemPredicate itemCondition;

    public HeldItemRequirement(NbtItemPredicate itemCondition) {
        this.itemCondition = itemCondition;
    }

    public NbtItemPredicate getItemCondition() {
        return itemCondition;
    }
}
