// Stand-in for Minecraft's TextFieldWidget (class_342): a one-line text box.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 implements class_364 {
    private final class_327 textRenderer;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> listener;
    private boolean drawsBackground = true;
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text.substring(0, maxLength));
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (listener != null) listener.accept(text);
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int textX = x;
        int textY = y;
        int room = width;
        if (drawsBackground) {
            context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            context.method_25294(x, y, x + width, y + height, 0xFF000000);
            textX = x + 4;
            textY = y + (height - 8) / 2;
            room = width - 8;
        }
        // Show the end of the text when it is wider than the box.
        String shown = text;
        while (!shown.isEmpty() && textRenderer.method_1727(shown) > room) shown = shown.substring(1);
        int end = textX;
        if (!text.isEmpty()) {
            end = context.method_51433(textRenderer, shown, textX, textY, 0xE0E0E0, true);
        } else if (placeholder != null && !focused) {
            context.method_51433(textRenderer, placeholder.getString(), textX, textY, 0x707070, true);
        }
        if (focused) context.method_25294(end, textY - 1, end + 1, textY + 10, 0xFFD0D0D0);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Each accepted character is appended at the end in this stub, which keeps no cursor or
        // selection, unlike Minecraft, which inserts at the cursor and replaces any selection.
        if (!focused || chr < ' ' || chr == 127 || chr == '§') return false;
        if (text.length() < maxLength) method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only backspace (259) is handled here, removing the last code point; Minecraft's field
        // also handles delete, arrows, home, end and Ctrl shortcuts, and erases at the cursor.
        if (!focused || keyCode != 259) return false;
        if (!text.isEmpty()) method_1852(text.substring(0, text.offsetByCodePoints(text.length(), -1)));
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        return focused;
    }
}
