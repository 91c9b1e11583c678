// Stand-in for Cobblemon's RegistryLikeIdentifierCondition: fits the value the registry holds under one id.
package com.cobblemon.mod.common.api.conditional;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

public class RegistryLikeIdentifierCondition<T> implements RegistryLikeCondition<T> {
    private final class_2960 identifier;

    public RegistryLikeIdentifierCondition(class_2960 identifier) {
        this.identifier = identifier;
    }

    public class_2960 getIdentifier() {
        return identifier;
    }

    @Override
    public boolean fits(T t, class_2378<T> registry) {
        return registry.method_10223(identifier) == t;
    }
}
