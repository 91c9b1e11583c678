// Stand-in for Minecraft's ClientPlayerEntity (class_746): a named local player.
package net.minecraft;

public class class_746 {
    private final String name;

    public class_746(String name) {
        this.name = name;
    }
}
