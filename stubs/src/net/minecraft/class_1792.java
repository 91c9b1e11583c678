// Stand-in for Minecraft's Item (class_1792): an item known by its id; a block's item keeps the block's lang key.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;
    private final String kind;

    public class_1792(class_2960 id) {
        this(id, "item");
    }

    /** {@code kind} is "item", or "block" for a block's item. */
    class_1792(class_2960 id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String method_7876() {
        return kind + "." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    class_2960 id() {
        return id;
    }
}
