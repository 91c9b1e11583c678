// Stand-in for Cobblemon's PokemonSpawnDetail: a spawn pool entry that spawns a creature.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;

import java.util.List;

public class PokemonSpawnDetail extends SpawnDetail {
    private final PokemonProperties pokemon;

    public PokemonSpawnDetail(String id, PokemonProperties pokemon, List<SpawningCondition<?>> conditions) {
        super(id, conditions);
        this.pokemon = pokemon;
    }

    public PokemonProperties getPokemon() {
        return pokemon;
    }
}
