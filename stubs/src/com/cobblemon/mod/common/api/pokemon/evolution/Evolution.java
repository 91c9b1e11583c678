// Stand-in for Cobblemon's Evolution: one way a species or form evolves.
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;

import java.util.Set;

public interface Evolution {
    String getId();

    PokemonProperties getResult();

    Set<EvolutionRequirement> getRequirements();
}
