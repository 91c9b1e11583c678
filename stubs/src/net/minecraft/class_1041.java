// Stand-in for Minecraft's Window (class_1041): just its size in GUI pixels.
package net.minecraft;

public class class_1041 {
    private final int width;
    private final int height;

    public class_1041(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }
}
