// Stand-in for Cobblemon's AbilityPool: the abilities a species or form may have, in JSON order.
package com.cobblemon.mod.common.api.abilities;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AbilityPool implements Iterable<PotentialAbility> {
    private final List<PotentialAbility> abilities;

    public AbilityPool(List<PotentialAbility> abilities) {
        this.abilities = List.copyOf(abilities);
    }

    @Override
    public Iterator<PotentialAbility> iterator() {
        return Collections.unmodifiableList(abilities).iterator();
    }
}
