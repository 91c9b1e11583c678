// Stand-in for Minecraft's MinecraftClient (class_310): the window, the player and the current screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window;

    public class_310(int width, int height) {
        this.window = new class_1041(width, height);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public void execute(Runnable task) {
        // Runs the task at once on any thread; the game queues tasks sent from other threads.
        task.run();
    }

    public class_1041 method_22683() {
        return window;
    }
}
