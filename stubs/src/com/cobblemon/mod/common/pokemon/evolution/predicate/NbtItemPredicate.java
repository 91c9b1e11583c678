// Stand-in for Cobblemon's NbtItemPredicate: an item test (by id or tag) used by evolutions.
package com.cobblemon.mod.common.pokemon.evolution.predicate;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import net.minecraft.class_1792;

public class NbtItemPredicate {
    private final RegistryLikeCondition<class_1792> item;

    public NbtItemPredicate(RegistryLikeCondition<class_1792> item) {
        this.item = item;
    }

    public RegistryLikeCondition<class_1792> getItem() {
        return item;
    }
}
