// Stand-in for Cobblemon's ElementalType: a named creature/move type.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    ElementalType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
