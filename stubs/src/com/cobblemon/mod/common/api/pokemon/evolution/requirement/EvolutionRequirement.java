// Stand-in for Cobblemon's EvolutionRequirement: marker for one condition of an evolution.
package com.cobblemon.mod.common.api.pokemon.evolution.requirement;

public interface EvolutionRequirement {
}
