// Stand-in for Cobblemon's SpawnDetail: one entry of a spawn pool with its conditions.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;

import java.util.List;

public abstract class SpawnDetail {
    private final String id;
    private final List<SpawningCondition<?>> conditions;

    protected SpawnDetail(String id, List<SpawningCondition<?>> conditions) {
        this.id = id;
        this.conditions = List.copyOf(conditions);
    }

    public String getId() {
        return id;
    }

    public List<SpawningCondition<?>> getConditions() {
        return conditions;
    }
}
