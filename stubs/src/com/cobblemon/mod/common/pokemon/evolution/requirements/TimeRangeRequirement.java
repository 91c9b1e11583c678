// Stand-in for Cobblemon's TimeRangeRequirement: the time of day must be in a range ("time_range").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.api.spawning.TimeRange;

public class TimeRangeRequirement implements EvolutionRequirement {
    private final TimeRange range;

    public TimeRangeRequirement(TimeRange range) {
        this.range = range;
    }

    public TimeRange getRange() {
        return range;
    }
}
