// Stand-in for Minecraft's Item (class_1792): an item known by its id.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;

    public class_1792(class_2960 id) {
        this.id = id;
    }

    public String method_7876() {
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    class_2960 id() {
        return id;
    }
}
