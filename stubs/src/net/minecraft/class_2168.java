// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, on which server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
