// Stand-in for Minecraft's MatrixStack (class_4587): a stack of 2D translate/scale transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    // Each entry is {translateX, translateY, scaleX, scaleY}: screen = translate + scale * local.
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {0f, 0f, 1f, 1f});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        if (stack.size() <= 1) throw new IllegalStateException("MatrixStack popped more than pushed");
        stack.pop();
    }

    /**
     * The z argument is ignored; the game's stack also translates in depth.
     */
    public void method_46416(float x, float y, float z) {
        float[] m = stack.peek();
        m[0] += x * m[2];
        m[1] += y * m[3];
    }

    public void method_22905(float x, float y, float z) {
        float[] m = stack.peek();
        m[2] *= x;
        m[3] *= y;
    }

    // A copy of the current {translateX, translateY, scaleX, scaleY}.
    float[] current() {
        return stack.peek().clone();
    }
}
