// Stand-in for Cobblemon's SpawningCondition: where and when a spawn may happen (biomes, time of day).
package com.cobblemon.mod.common.api.spawning.condition;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.spawning.TimeRange;
import net.minecraft.class_1959;

import java.util.Set;

public class SpawningCondition<T> {
    private final Set<RegistryLikeCondition<class_1959>> biomes;
    private final TimeRange timeRange;

    public SpawningCondition(Set<RegistryLikeCondition<class_1959>> biomes, TimeRange timeRange) {
        this.biomes = biomes;
        this.timeRange = timeRange;
    }

    /** Null when the condition names no biomes. */
    public Set<RegistryLikeCondition<class_1959>> getBiomes() {
        return biomes;
    }

    /** Null when the condition names no time range. */
    public TimeRange getTimeRange() {
        return timeRange;
    }
}
