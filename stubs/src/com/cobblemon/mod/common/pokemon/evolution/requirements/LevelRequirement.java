// Stand-in for Cobblemon's LevelRequirement: the creature's level must lie in a range ("level").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;

public class LevelRequirement implements EvolutionRequirement {
    private final int minLevel;
    private final int maxLevel;

    public LevelRequirement(int minLevel, int maxLevel) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
