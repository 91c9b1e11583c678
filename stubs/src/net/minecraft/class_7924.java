// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "worldgen/biome"));
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "item"));

    private class_7924() {}
}
