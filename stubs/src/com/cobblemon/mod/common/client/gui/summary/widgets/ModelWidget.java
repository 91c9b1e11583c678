// Stand-in for Cobblemon's ModelWidget: draws a bordered box with the creature's name instead of a 3D model.
package com.cobblemon.mod.common.client.gui.summary.widgets;

import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import java.util.ArrayList;
import java.util.List;

public class ModelWidget {
    private static final int BORDER = 0xFF8B8B8B;
    private static final int BACKGROUND = 0xFF202020;
    private static final int TEXT = 0xFFFFFF;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final RenderablePokemon pokemon;
    private final float baseScale;

    /**
     * Only the box, the pokemon and baseScale are kept. rotationY, offsetY, playCryOnClick and
     * shouldFollowCursor are ignored in this stub, whereas the real widget uses them to pose the
     * model, play the cry when clicked and turn toward the cursor.
     */
    public ModelWidget(int x, int y, int width, int height, RenderablePokemon pokemon, float baseScale,
                       float rotationY, double offsetY, boolean playCryOnClick, boolean shouldFollowCursor) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.pokemon = pokemon;
        this.baseScale = baseScale;
    }

    /** The box, then the translated name (and the form name unless Normal) centred, scaled by baseScale. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, BORDER);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, BACKGROUND);

        List<String> lines = new ArrayList<>();
        lines.add(pokemon.getSpecies().getTranslatedName().getString());
        FormData form = pokemon.getForm();
        if (form != null && !"Normal".equalsIgnoreCase(form.getName())) lines.add(form.getName());

        class_327 renderer = class_310.method_1551().field_1772;
        int lineHeight = renderer.field_2000;
        int widest = 1;
        for (String line : lines) widest = Math.max(widest, renderer.method_1727(line));
        // Shrinks below baseScale only when the text would not fit inside the border.
        float scale = Math.min(baseScale, Math.min((width - 4f) / widest, (height - 4f) / (lineHeight * lines.size())));
        if (scale <= 0) return;

        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(x + width / 2f, y + height / 2f, 0);
        matrices.method_22905(scale, scale, 1);
        int top = -(lineHeight * lines.size()) / 2;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            context.method_51433(renderer, line, -renderer.method_1727(line) / 2, top + i * lineHeight, TEXT, false);
        }
        matrices.method_22909();
    }
}
