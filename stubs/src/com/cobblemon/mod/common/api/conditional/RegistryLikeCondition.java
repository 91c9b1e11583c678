// Stand-in for Cobblemon's RegistryLikeCondition: a test of a registry value (biome, item...) by tag or id.
package com.cobblemon.mod.common.api.conditional;

import net.minecraft.class_2378;

public interface RegistryLikeCondition<T> {
    boolean fits(T t, class_2378<T> registry);
}
