// Stand-in for Cobblemon's DamageCategory: physical, special or status.
package com.cobblemon.mod.common.api.moves.categories;

public interface DamageCategory {
    String getName();
}
