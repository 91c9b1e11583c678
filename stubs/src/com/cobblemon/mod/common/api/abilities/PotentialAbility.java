// Stand-in for Cobblemon's PotentialAbility: one ability a creature may have.
package com.cobblemon.mod.common.api.abilities;

public interface PotentialAbility {
    AbilityTemplate getTemplate();
}
