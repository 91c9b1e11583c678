// Stand-in for Cobblemon's TradeEvolution: an evolution on trading ("trade").
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TradeEvolution implements Evolution {
    private final String id;
    private final PokemonProperties result;
    private final Set<EvolutionRequirement> requirements;

    public TradeEvolution(String id, PokemonProperties result, Set<EvolutionRequirement> requirements) {
        this.id = id;
        this.result = result;
        this.requirements = Collections.unmodifiableSet(new LinkedHashSet<>(requirements));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public PokemonProperties getResult() {
        return result;
    }

    @Override
    public Set<EvolutionRequirement> getRequirements() {
        return requirements;
    }
}
