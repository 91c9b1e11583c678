// Stand-in for Cobblemon's ItemInteractionEvolution: an evolution on using an item on the creature ("item_interact").
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.pokemon.evolution.predicate.NbtItemPredicate;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ItemInteractionEvolution implements Evolution {
    private final String id;
    private final PokemonProperties result;
    private final Set<EvolutionRequirement> requirements;
    private final NbtItemPredicate requiredContext;

    public ItemInteractionEvolution(String id, PokemonProperties result, Set<EvolutionRequirement> requirements,
                                    NbtItemPredicate requiredContext) {
        this.id = id;
        this.result = result;
        this.requirements = Collections.unmodifiableSet(new LinkedHashSet<>(requirements));
        this.requiredContext = requiredContext;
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

    public NbtItemPredicate getRequiredContext() {
        return requiredContext;
    }
}
