// Stand-in for Cobblemon's WeatherRequirement: the weather must be (or not be) rain or thunder ("weather").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;

public class WeatherRequirement implements EvolutionRequirement {
    private final Boolean isRaining;
    private final Boolean isThundering;

    public WeatherRequirement(Boolean isRaining, Boolean isThundering) {
        this.isRaining = isRaining;
        this.isThundering = isThundering;
    }

    /** Null when unset. */
    public Boolean getIsRaining() {
        return isRaining;
    }

    /** Null when unset. */
    public Boolean getIsThundering() {
        return isThundering;
    }
}
