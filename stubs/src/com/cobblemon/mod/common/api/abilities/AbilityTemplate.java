// Stand-in for Cobblemon's AbilityTemplate: an ability's name and description key.
package com.cobblemon.mod.common.api.abilities;

public class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return "cobblemon.ability." + name + ".desc";
    }
}
