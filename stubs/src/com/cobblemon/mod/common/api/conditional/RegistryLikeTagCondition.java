// Stand-in for Cobblemon's RegistryLikeTagCondition: fits values that the registry lists under a tag.
package com.cobblemon.mod.common.api.conditional;

import net.minecraft.class_2378;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

public class RegistryLikeTagCondition<T> implements RegistryLikeCondition<T> {
    private final class_6862<T> tag;

    public RegistryLikeTagCondition(class_6862<T> tag) {
        this.tag = tag;
    }

    public class_6862<T> getTag() {
        return tag;
    }

    @Override
    public boolean fits(T t, class_2378<T> registry) {
        for (class_6880<T> entry : registry.method_40286(tag)) {
            if (entry.comp_349() == t) return true;
        }
        return false;
    }
}
