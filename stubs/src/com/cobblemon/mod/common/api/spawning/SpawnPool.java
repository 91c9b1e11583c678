// Stand-in for Cobblemon's SpawnPool: a collection of spawn details.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;

import java.util.Collection;
import java.util.List;

public class SpawnPool {
    private final List<SpawnDetail> details;

    public SpawnPool(List<SpawnDetail> details) {
        this.details = List.copyOf(details);
    }

    public Collection<SpawnDetail> getDetails() {
        return details;
    }
}
