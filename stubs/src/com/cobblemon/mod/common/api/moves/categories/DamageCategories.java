// Stand-in for Cobblemon's DamageCategories: the three damage categories.
package com.cobblemon.mod.common.api.moves.categories;

public final class DamageCategories {
    public static final DamageCategory PHYSICAL = () -> "physical";
    public static final DamageCategory SPECIAL = () -> "special";
    public static final DamageCategory STATUS = () -> "status";

    private DamageCategories() {
    }
}
