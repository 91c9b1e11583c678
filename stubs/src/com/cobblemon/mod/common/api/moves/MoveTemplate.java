// Stand-in for Cobblemon's MoveTemplate: a move as read from data/<ns>/moves/<name>.json.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

/**
 * Holds only six of a move's values, while Cobblemon's MoveTemplate carries more, such as target
 * and priority.
 */
public class MoveTemplate {
    private final String name;
    private final ElementalType elementalType;
    private final DamageCategory damageCategory;
    private final double power;
    private final double accuracy;
    private final int pp;

    public MoveTemplate(String name, ElementalType elementalType, DamageCategory damageCategory,
                        double power, double accuracy, int pp) {
        this.name = name;
        this.elementalType = elementalType;
        this.damageCategory = damageCategory;
        this.power = power;
        this.accuracy = accuracy;
        this.pp = pp;
    }

    public String getName() {
        return name;
    }

    public ElementalType getElementalType() {
        return elementalType;
    }

    public DamageCategory getDamageCategory() {
        return damageCategory;
    }

    public double getPower() {
        return power;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public int getPp() {
        return pp;
    }
}
