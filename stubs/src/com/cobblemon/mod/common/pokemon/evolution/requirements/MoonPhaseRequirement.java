// Stand-in for Cobblemon's MoonPhaseRequirement: the moon must be in a phase ("moon_phase").
package com.cobblemon.mod.common.pokemon.evolution.requirements;

import com.cobblemon.mod.common.api.pokemon.evolution.requirement.EvolutionRequirement;
import com.cobblemon.mod.common.api.moon.MoonPhase;

public class MoonPhaseRequirement implements EvolutionRequirement {
    private final MoonPhase moonPhase;

    public MoonPhaseRequirement(MoonPhase moonPhase) {
        this.moonPhase = moonPhase;
    }

    public MoonPhase getMoonPhase() {
        return moonPhase;
    }
}
