// Stand-in for Minecraft's DrawContext (class_332): draws into a BufferedImage with java.awt.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;
import standin.GameDir;

public class class_332 {
    private static final int[] PALETTE = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };
    private static final Font FONT = new Font("DejaVu Sans Mono", Font.PLAIN, 9);
    private static final class_327 LABEL_RENDERER = new class_327();
    private static final Map<class_2960, Optional<BufferedImage>> TEXTURES = new ConcurrentHashMap<>();

    private final class_310 client;
    private final BufferedImage target;
    private final Graphics2D g;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    /** Stand-in member: every string drawn, colour codes removed, so that tests can read the frame. */
    public final List<String> drawnText = new ArrayList<>();

    public class_332(class_310 client, BufferedImage target) {
        this.client = client;
        this.target = target;
        this.g = target.createGraphics();
        g.setFont(FONT);
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        if (width <= 0 || height <= 0 || textureWidth <= 0 || textureHeight <= 0) return;
        prepare();
        BufferedImage image = TEXTURES.computeIfAbsent(texture, class_332::load).orElse(null);
        if (image == null) {
            int halfW = width / 2, halfH = height / 2;
            fillLocal(x, y, halfW, halfH, 0xFFF800F8);
            fillLocal(x + halfW, y, width - halfW, halfH, 0xFF000000);
            fillLocal(x, y + halfH, halfW, height - halfH, 0xFF000000);
            fillLocal(x + halfW, y + halfH, width - halfW, height - halfH, 0xFFF800F8);
            return;
        }
        // The texture file may be larger than textureWidth x textureHeight: map u/v proportionally.
        double fx = image.getWidth() / (double) textureWidth, fy = image.getHeight() / (double) textureHeight;
        g.drawImage(image, x, y, x + width, y + height,
                (int) Math.round(u * fx), (int) Math.round(v * fy),
                (int) Math.round((u + width) * fx), (int) Math.round((v + height) * fy), null);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        prepare();
        fillLocal(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), argb);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        int base = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        prepare();
        if (shadow) drawRun(text, x + 1, y + 1, base, true);
        drawRun(text, x, y, base, false);
        return x + textRenderer.method_1727(text);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        float[] m = matrices.current();
        int left = Math.round(m[0] + Math.min(x1, x2) * m[2]), right = Math.round(m[0] + Math.max(x1, x2) * m[2]);
        int top = Math.round(m[1] + Math.min(y1, y2) * m[3]), bottom = Math.round(m[1] + Math.max(y1, y2) * m[3]);
        Rectangle rect = new Rectangle(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top));
        if (!scissors.isEmpty()) {
            rect = rect.intersection(scissors.peek());
            if (rect.width < 0 || rect.height < 0) rect = new Rectangle(rect.x, rect.y, 0, 0);
        }
        scissors.push(rect);
    }

    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("disableScissor without enableScissor");
        scissors.pop();
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        if (lines == null || lines.isEmpty()) return;
        int width = 0;
        for (class_2561 line : lines) width = Math.max(width, textRenderer.method_27525(line));
        int height = lines.size() * 10 - 1;
        int boxX = x + 12, boxY = y - 12;
        // Keep the box (with its 4 px frame) inside the image, in local coordinates.
        float[] m = matrices.current();
        int maxX = (int) Math.floor((target.getWidth() - m[0]) / m[2]), maxY = (int) Math.floor((target.getHeight() - m[1]) / m[3]);
        int minX = (int) Math.ceil(-m[0] / m[2]), minY = (int) Math.ceil(-m[1] / m[3]);
        // A box that would pass the right edge is clamped against it here, whereas the game moves
        // it to the left of the cursor instead.
        boxX = Math.max(minX + 4, Math.min(boxX, maxX - 4 - width));
        boxY = Math.max(minY + 4, Math.min(boxY, maxY - 4 - height));
        prepare();
        fillLocal(boxX - 3, boxY - 4, width + 6, height + 8, 0xF0100010);
        fillLocal(boxX - 4, boxY - 3, 1, height + 6, 0xF0100010);
        fillLocal(boxX + width + 3, boxY - 3, 1, height + 6, 0xF0100010);
        fillLocal(boxX - 3, boxY - 3, width + 6, 1, 0xFF5000FF);
        fillLocal(boxX - 3, boxY + height + 2, width + 6, 1, 0xFF28007F);
        fillLocal(boxX - 3, boxY - 2, 1, height + 4, 0xFF3C00BF);
        fillLocal(boxX + width + 2, boxY - 2, 1, height + 4, 0xFF3C00BF);
        // Lines step evenly by 10 px; the game leaves 2 px more below the first line.
        for (int i = 0; i < lines.size(); i++) {
            drawRun(lines.get(i).getString(), boxX + 1, boxY + i * 10 + 1, 0xFF3F3F3F, true);
            drawRun(lines.get(i).getString(), boxX, boxY + i * 10, 0xFFFFFFFF, false);
        }
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        method_51434(textRenderer, List.of(text), x, y);
    }

    /**
     * Shows only the item's name, whereas the game's item tooltip also lists further lines such as
     * enchantments and lore.
     */
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack != null && !stack.method_7960()) method_51438(textRenderer, stack.method_7964(), x, y);
    }

    /**
     * Draws a grey 16 px square labelled with the first three letters of the item id's path, where
     * the game renders the item's model.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        method_25294(x, y, x + 16, y + 16, 0xFF373737);
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF8B8B8B);
        String path = stack.method_7909().id().method_12832();
        String label = path.substring(0, Math.min(3, path.length()));
        float scale = 0.75f;
        matrices.method_22903();
        matrices.method_46416(x + (16 - LABEL_RENDERER.method_1727(label) * scale) / 2f, y + (16 - 8 * scale) / 2f, 0f);
        matrices.method_22905(scale, scale, 1f);
        method_51433(LABEL_RENDERER, label, 0, 0, 0xFFFFFF, true);
        matrices.method_22909();
    }

    // Clip to the innermost scissor (screen coordinates), then apply the current matrix.
    private void prepare() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
        float[] m = matrices.current();
        g.setTransform(new AffineTransform(m[2], 0, 0, m[3], m[0], m[1]));
    }

    private void fillLocal(int x, int y, int width, int height, int argb) {
        if (width <= 0 || height <= 0) return;
        g.setColor(new Color(argb, true));
        g.fillRect(x, y, width, height);
    }

    // One glyph per 6 px cell; "§0".."§f" switch colour, "§r" goes back to base, other codes are skipped.
    private void drawRun(String text, int x, int y, int base, boolean shadow) {
        if (!shadow) drawnText.add(text.replaceAll("§.", ""));
        int colour = base;
        int cx = x;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == '§') {
                if (i < text.length()) {
                    int code = Character.toLowerCase(text.codePointAt(i));
                    i += Character.charCount(code);
                    int index = "0123456789abcdef".indexOf(code);
                    if (index >= 0) colour = (base & 0xFF000000) | PALETTE[index];
                    else if (code == 'r') colour = base;
                }
                continue;
            }
            if (!Character.isWhitespace(cp)) {
                int c = shadow ? (colour & 0xFF000000) | ((colour & 0xFCFCFC) >> 2) : colour;
                g.setColor(new Color(c, true));
                g.drawString(new String(Character.toChars(cp)), (float) cx, (float) (y + 7));
            }
            cx += 6;
        }
    }

    private static Optional<BufferedImage> load(class_2960 id) {
        return GameDir.find("assets/" + id.method_12836() + "/" + id.method_12832()).map(path -> {
            try {
                return ImageIO.read(path.toFile());
            } catch (Exception e) {
                return null;
            }
        });
    }
}
