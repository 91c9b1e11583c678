// Stand-in for Cobblemon's BiomeTagCondition: a biome condition on a biome tag ("#ns:path").
package com.cobblemon.mod.common.api.conditional;

import net.minecraft.class_1959;
import net.minecraft.class_6862;

public class BiomeTagCondition extends RegistryLikeTagCondition<class_1959> {
    public BiomeTagCondition(class_6862<class_1959> tag) {
        super(tag);
    }
}
