// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a connected player, known by name.
package net.minecraft;

public class class_3222 {
    private final String name;

    public class_3222(String name) {
        this.name = name;
    }

    public String method_5820() {
        return name;
    }
}
