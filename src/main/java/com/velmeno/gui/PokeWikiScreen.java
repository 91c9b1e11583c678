/*
 * Client screen that lists every wiki entry synced into the client cache. It has a search box that
 * filters on names and a scrollable list whose rows open a detail screen when clicked. The full
 * entry list is built lazily from SpawnDataCache's client map into a static list shared by all
 * screen instances until clearCache drops it. Each screen keeps its own filtered view, scroll
 * offset and model widgets. Drawing, clicking and scrolling all use the same list rectangle and
 * 25-pixel rows.
 */
package com.velmeno.gui;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.gui.summary.widgets.ModelWidget;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.velmeno.VelmeNo;
import com.velmeno.data.PokemonSpawnData;
import com.velmeno.data.SpawnDataCache;
import com.velmeno.util.DexHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * Écran principal du wiki : recherche et liste de toutes les créatures synchronisées
 */
public class PokeWikiScreen extends class_437 {
    // 390×230 px
    private static final class_2960 GUI_TEXTURE = class_2960.method_60655("velmeno", "textures/gui/cupokewikigui.png");
    private static final class_2960 CAUGHT_ICON = class_2960.method_60655("velmeno", "textures/gui/caught_icon.png");
    /**
     * The list area starts 67 px right of guiLeft (40 + 27) and 40 px below guiTop, and the search
     * field uses the same x. A height of 175 with 25-pixel rows fits 7 visible rows.
     */
    private static final int GUI_WIDTH = 390;
    private static final int GUI_HEIGHT = 230;
    private static final int LEFT_LIST_WIDTH = 40;
    private static final int LIST_WIDTH = 295;
    private static final int LIST_HEIGHT = 175;
    private static final int ENTRY_HEIGHT = 25;

    // Entrées construites une fois depuis le cache client, vidées à chaque synchronisation
    private static List<PokemonEntry> cachedEntries = null;

    private int guiLeft;
    private int guiTop;
    private class_342 searchField;
    /**
     * listScroll indexes into this list, and both drawing and click handling read from it.
     */
    private List<PokemonEntry> filteredEntries = new ArrayList<>();
    private int listScroll = 0;
    /**
     * Widgets are keyed by cache key plus row y. Entries are added but never removed while the
     * screen exists.
     */
    private final Map<String, ModelWidget> modelWidgetCache = new HashMap<>();

    public PokeWikiScreen() {
        super(class_2561.method_43471("gui.velmeno.wiki.title"));
    }

    public static void clearCache() {
        cachedEntries = null;
    }

    /**
     * The list is built on the first call after clearCache, and the same instance is returned to
     * every screen, including the detail screen.
     */
    public List<PokemonEntry> getAllPokemonEntries() {
        if (cachedEntries == null) {
            cachedEntries = buildEntries();
        }
        return cachedEntries;
    }

    /**
     * Linear scan over all entries; returns null when no entry has the key.
     */
    public PokemonEntry findEntryByKey(String key) {
        for (PokemonEntry entry : getAllPokemonEntries()) {
            if (entry.getCacheKey().equals(key)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Species are looked up by lower-cased name against the client's own registry, so the client
     * needs the same species as the server to show an entry.
     */
    private static List<PokemonEntry> buildEntries() {
        List<PokemonEntry> entries = new ArrayList<>();
        for (Map.Entry<String, PokemonSpawnData> data : SpawnDataCache.getClientCache().entrySet()) {
            PokemonSpawnData spawnData = data.getValue();
            Species species = PokemonSpecies.INSTANCE.getByName(spawnData.getSpecies().toLowerCase());
            // Espèce inconnue côté client : rien à afficher
            if (species == null) {
                VelmeNo.LOGGER.warn("Unknown species in wiki data: {}", spawnData.getSpecies());
                continue;
            }
            // Aspects come from every form whose name equals the entry's form, ignoring case. For
            // a base entry the form is null, equalsIgnoreCase(null) is false, and the aspect list
            // stays empty.
            List<String> aspects = new ArrayList<>();
            for (FormData form : species.getForms()) {
                if (form.getName().equalsIgnoreCase(spawnData.getForm())) {
                    aspects.addAll(form.getAspects());
                }
            }
            entries.add(new PokemonEntry(data.getKey(), species, spawnData.getForm(), aspects, spawnData));
        }
        // Sorts by dex number, then by cache key. Within the same dex number, "vulpix" sorts
        // before "vulpix_alola" because a prefix compares lower.
        entries.sort(Comparator.comparingInt((PokemonEntry e) -> e.dexNumber).thenComparing(PokemonEntry::getCacheKey));
        return entries;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel. On a screen narrower or shorter than 390×230 the offsets go negative.
        guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        guiTop = (this.field_22790 - GUI_HEIGHT) / 2;

        this.searchField = new class_342(this.field_22793,
                guiLeft + LEFT_LIST_WIDTH + 27, guiTop + 15,
                LIST_WIDTH, 20,
                class_2561.method_43470("Rechercher..."));
        // Limits the search text to 32 characters.
        this.searchField.method_1880(32);
        this.searchField.method_47404(class_2561.method_43471("gui.velmeno.search.placeholder"));
        // The responder runs on every text change. The explicit call below fills the filtered list
        // before the first draw.
        this.searchField.method_1863(this::onSearchChanged);
        this.searchField.method_1858(true);
        this.method_25429(this.searchField);
        this.method_25395(this.searchField);

        onSearchChanged("");
    }

    private void onSearchChanged(String query) {
        // The query is lower-cased and trimmed, and an empty query keeps every entry. Otherwise it
        // matches as a substring of the full name, the translated display name with its form, or
        // the French name; for example, "alo" matches "Vulpix Alola".
        String normalized = query.toLowerCase().trim();
        filteredEntries = new ArrayList<>();
        for (PokemonEntry entry : getAllPokemonEntries()) {
            String frenchName = entry.spawnData.getTranslatedNameFr();
            if (normalized.isEmpty() || entry.getFullName().toLowerCase().contains(normalized)
                    || getDisplayName(entry).toLowerCase().contains(normalized)
                    || (frenchName != null && frenchName.toLowerCase().contains(normalized))) {
                filteredEntries.add(entry);
            }
        }
        // Resets the scroll so a shorter result list cannot leave listScroll past its end.
        listScroll = 0;
    }

    private String getDisplayName(PokemonEntry entry) {
        String name = entry.species.getTranslatedName().getString();
        // The form name is appended as stored, giving for example "Vulpix Alola". Null, empty and
        // "normal" forms show the species name alone.
        if (entry.formName != null && !entry.formName.isEmpty() && !entry.formName.equalsIgnoreCase("normal")) {
            name += " " + entry.formName;
        }
        return name;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25290(GUI_TEXTURE, guiLeft, guiTop, 0.0f, 0.0f, GUI_WIDTH, GUI_HEIGHT, GUI_WIDTH, GUI_HEIGHT);
        searchField.method_25394(context, mouseX, mouseY, delta);

        int listX = guiLeft + LEFT_LIST_WIDTH + 27;
        int listY = guiTop + 40;
        // The semi-transparent backdrop is drawn under the list whether or not anything matches.
        context.method_25294(listX, listY, listX + LIST_WIDTH, listY + LIST_HEIGHT, 0x80000000);

        // With no matches, a centred message is drawn and the method returns before any clipping
        // begins.
        if (filteredEntries.isEmpty()) {
            String noResult = class_2561.method_43471("gui.velmeno.wiki.no_results").getString();
            context.method_51433(this.field_22793, noResult,
                    listX + (LIST_WIDTH - this.field_22793.method_1727(noResult)) / 2, listY + 20, 0x888888, false);
            return;
        }

        // Drawing is clipped to the list rectangle until the matching call after the loop.
        context.method_44379(listX, listY, listX + LIST_WIDTH, listY + LIST_HEIGHT);
        // Rows are drawn from listScroll while a row's top is within 175 px, which is 7 rows:
        // indices listScroll through listScroll + 6.
        for (int i = listScroll; i < filteredEntries.size() && (i - listScroll) * ENTRY_HEIGHT < LIST_HEIGHT; i++) {
            PokemonEntry entry = filteredEntries.get(i);
            int y = listY + (i - listScroll) * ENTRY_HEIGHT;

            // The extra bottom check keeps the hover highlight from showing on a row that is only
            // partly visible.
            if (mouseX >= listX && mouseX < listX + LIST_WIDTH && mouseY >= y && mouseY < y + ENTRY_HEIGHT
                    && mouseY < listY + LIST_HEIGHT) {
                context.method_25294(listX, y, listX + LIST_WIDTH, y + ENTRY_HEIGHT, 0x80FFFFFF);
            }

            renderModel(context, entry, listX + 2, y, mouseX, mouseY, delta);
            context.method_51433(this.field_22793, "#" + entry.dexNumber + " " + getDisplayName(entry),
                    listX + 40, y + 8, 0xFFFFFF, false);

            if (entry.isCaught()) {
                context.method_25290(CAUGHT_ICON, listX + LIST_WIDTH - 16, y + 7, 0.0f, 0.0f, 10, 10, 10, 10);
            }
        }
        context.method_44380();
    }

    private void renderModel(class_332 context, PokemonEntry entry, int x, int y, int mouseX, int mouseY, float delta) {
        // Le widget garde sa position : une clé par position dans la liste
        String widgetKey = entry.getCacheKey() + "_" + y;
        // Each widget is created once and then reused. If creation throws, the error is logged and
        // the row is drawn without a model, and creation is tried again on the next frame because
        // nothing was cached.
        ModelWidget widget = modelWidgetCache.get(widgetKey);
        if (widget == null) {
            try {
                RenderablePokemon renderable = new RenderablePokemon(entry.species, new HashSet<>(entry.formAspects), class_1799.field_8037);
                widget = new ModelWidget(x, y, 34, ENTRY_HEIGHT, renderable, 0.5f, 25.0f, 0.0, false, false);
                modelWidgetCache.put(widgetKey, widget);
            } catch (Exception e) {
                VelmeNo.LOGGER.error("Failed to create model for {}: {}", entry.getFullName(), e.getMessage());
                return;
            }
        }
        widget.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int listX = guiLeft + LEFT_LIST_WIDTH + 27;
        int listY = guiTop + 40;
        if (button == 0 && mouseX >= listX && mouseX < listX + LIST_WIDTH && mouseY >= listY && mouseY < listY + LIST_HEIGHT) {
            // With the cast before the division, the arithmetic is integer. For example, a click
            // 60 px below the list top with listScroll 3 gives 3 + 60 / 25 = 5.
            int index = listScroll + (int) (mouseY - listY) / ENTRY_HEIGHT;
            if (index < filteredEntries.size()) {
                if (this.field_22787 != null) {
                    // The click is consumed on a valid row even when field_22787 is null and no
                    // screen opens.
                    this.field_22787.method_1507(new PokemonDetailScreen(filteredEntries.get(index), getAllPokemonEntries()));
                }
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // maxScroll is the entry count minus 7, never below 0; 20 entries give 13, so the last
        // view shows entries 13 to 19. Each event moves one row whatever the amount, and the event
        // is always consumed.
        int maxScroll = Math.max(0, filteredEntries.size() - LIST_HEIGHT / ENTRY_HEIGHT);
        if (verticalAmount > 0) {
            listScroll = Math.max(0, listScroll - 1);
        } else if (verticalAmount < 0) {
            listScroll = Math.min(maxScroll, listScroll + 1);
        }
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Une créature du wiki : espèce, forme et données synchronisées
     */
    public static class PokemonEntry {
        public final Species species;
        public final String formName;
        public final List<String> formAspects;
        public final PokemonSpawnData spawnData;
        public final int dexNumber;
        private final String cacheKey;

        public PokemonEntry(String cacheKey, Species species, String formName, List<String> formAspects, PokemonSpawnData spawnData) {
            this.cacheKey = cacheKey;
            this.species = species;
            this.formName = formName;
            this.formAspects = formAspects;
            this.spawnData = spawnData;
            // The dex number is copied once from the synced data when the entry is built.
            this.dexNumber = spawnData.getDexNumber();
        }

        public String getFullName() {
            return spawnData.getFullName();
        }

        public String getCacheKey() {
            return cacheKey;
        }

        public boolean isCaught() {
            // The check uses the species name only, so every form of a species shows the same
            // caught state.
            return DexHelper.isCaught(species.getName());
        }
    }
}
