// Stand-in for Cobblemon's FriendshipRequirement: the creature's friendship must reach an amount ("friendship").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;

public class FriendshipRequirement implements EvolutionRequirement {
    private final int amount;

    public FriendshipRequirement(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
