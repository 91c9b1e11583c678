// Stand-in for Cobblemon's BiomeRequirement: the creature must (or must not) be in a biome ("biome").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import net.minecraft.class_1959;

public class BiomeRequirement implements EvolutionRequirement {
    private final RegistryLikeCondition<class_1959> biomeCondition;
    private final RegistryLikeCondition<class_1959> biomeAnticondition;

    public BiomeRequirement(RegistryLikeCondition<class_1959> biomeCondition,
                            RegistryLikeCondition<class_1959> biomeAnticondition) {
        this.biomeCondition = biomeCondition;
        this.biomeAnticondition = biomeAnticondition;
    }

    /** Null when absent. */
    public RegistryLikeCondition<class_1959> getBiomeCondition() {
        return biomeCondition;
    }

    /** Null when absent. */
    public RegistryLikeCondition<class_1959> getBiomeAnticondition() {
        return biomeAnticondition;
    }
}
