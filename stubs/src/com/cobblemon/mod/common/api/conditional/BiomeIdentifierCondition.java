// Stand-in for Cobblemon's BiomeIdentifierCondition: a biome condition on one biome id ("ns:path").
package com.cobblemon.mod.common.api.conditional;

import net.minecraft.class_1959;
import net.minecraft.class_2960;

public class BiomeIdentifierCondition extends RegistryLikeIdentifierCondition<class_1959> {
    public BiomeIdentifierCondition(class_2960 identifier) {
        super(identifier);
    }
}
