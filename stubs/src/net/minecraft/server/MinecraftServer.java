// Stand-in for Minecraft's MinecraftServer: the game folder's overworld and data, nothing else.
package net.minecraft.server;

import net.minecraft.class_3218;
import net.minecraft.class_3300;
import standin.GameResources;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218();
    private final class_3300 resourceManager = new GameResources();

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3300 method_34864() {
        return resourceManager;
    }
}
