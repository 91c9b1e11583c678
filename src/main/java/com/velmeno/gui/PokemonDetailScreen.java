/*
 * Shows a detail page for one creature entry picked from a list, with three panels drawn each
 * frame: a scrollable list of every entry on the left, a spawn panel in the middle that groups
 * spawn biomes into clickable category tags, and a tabbed info panel on the right. Rendering and
 * input share layout numbers that each handler recomputes, plus three scroll offsets and a set of
 * hover fields that the panel renderers fill and the end of the render method turns into tooltips.
 * The shown entry is final, so picking another one, by list click or search, replaces this screen
 * with a new one built from the same list. The init method must run before any render or click,
 * because it places the panels, creates the search field and builds the model and category caches.
 */
package com.velmeno.gui;

import com.cobblemon.mod.common.client.gui.summary.widgets.ModelWidget;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.velmeno.VelmeNo;
import com.velmeno.data.PokemonSpawnData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Extends the game's screen base class; each input callback below returns true when it consumes an
 * event and otherwise passes the event to the base class.
 */
public class PokemonDetailScreen extends class_437 {
    // 390×230 px
    private static final class_2960 GUI_TEXTURE = class_2960.method_60655("velmeno", "textures/gui/cupokewikigui.png");
    /**
     * Drawn as a 10 by 10 badge in the top right corner of every list row whose entry reports
     * isCaught().
     */
    private static final class_2960 CAUGHT_ICON = class_2960.method_60655("velmeno", "textures/gui/caught_icon.png");
    /**
     * The background is drawn at this exact size from UV 0,0, so the texture must be at least 390
     * by 230 pixels; every panel offset below is measured from this box.
     */
    private static final int GUI_WIDTH = 390;
    private static final int GUI_HEIGHT = 230;

    /**
     * Top-left corner of the centered box, set in the init method from the current window size;
     * every panel, hit test and scroll handler adds fixed offsets to these two values, so they
     * must be set before the first render or click.
     */
    private int guiLeft;
    private int guiTop;

    // Champ de recherche
    private class_342 searchField;

    // Données Pokémon
    private final PokeWikiScreen.PokemonEntry currentPokemon;
    /**
     * Copy of the caller's list; its order defines the list rows, the search priority (first match
     * wins) and the scroll range, and this same list is passed on to any detail screen opened from
     * here.
     */
    private final List<PokeWikiScreen.PokemonEntry> allPokemon;

    // Zone gauche - Liste déroulante
    private int leftListScroll = 0;
    /**
     * Width of the left list column and of each row's hit box; the list starts at guiLeft + 22,
     * and the middle panel starts 27 pixels past guiLeft + LEFT_LIST_WIDTH.
     */
    private static final int LEFT_LIST_WIDTH = 40;
    /**
     * Height of one list row; with the 200-pixel list window this gives 200 / 40 = 5 visible rows,
     * the figure behind every left-list scroll limit.
     */
    private static final int ENTRY_HEIGHT = 40;

    // Cache des renderables locaux
    private Map<String, RenderablePokemon> renderableCache = new HashMap<>();

    // Tooltip pour les capacités
    private PokemonSpawnData.AbilityData hoveredAbility = null;

    // Onglets de la zone droite
    private enum InfoTab {
        /**
         * Declaration order sets each tab's vertical slot, both when drawing (tab i at tabY + i *
         * 14) and in the click hit test, so reordering the constants moves the icons.
         */
        INFO, EVOLUTIONS, DROPS, MOVES
    }

    /**
     * Hover fields are cleared and refilled by the panel renderers during a frame and read at the
     * end of the render method, where each non-null one produces a tooltip drawn above all panels.
     */
    private InfoTab hoveredTab = null;
    /**
     * Cleared only by the evolutions and moves tab renderers, which are also the only code that
     * sets it.
     */
    private PokemonSpawnData.MoveData hoveredMove = null;
    /**
     * Set from item icons in the evolutions and drops tabs and cleared by those same two
     * renderers; shown with the game's item tooltip.
     */
    private class_1799 hoveredItemStack = null;
    /**
     * Sorted, duplicate-free tag names built in init from the spawn biome strings; plain
     * categories are bare names such as forest, while single biomes carry a biome: prefix.
     */
    private List<String> biomeCategories = new ArrayList<>();
    /**
     * Category whose biome details are expanded under its row; clicking the same tag again sets it
     * back to null, so at most one category is open at a time.
     */
    private String selectedBiomeCategory = null; // Avec un sous texte qui détaille les biome concernée
    private String hoveredBiomeCategory = null;
    /**
     * Screen rectangles of the tags drawn in the last frame, stored as left, top, right, bottom;
     * cleared and rebuilt on every middle-panel render, so a click can only hit a tag that was
     * visible.
     */
    private final Map<String, int[]> biomeClickZones = new HashMap<>();

    // Biomes cachés
    private List<String> hiddenBiomes = new ArrayList<>();
    /**
     * Hit box of the hidden-biome counter, written by renderBiomeList and tested by the render
     * method for the overflow tooltip; it keeps its last value when no counter is drawn, and the
     * tooltip check also needs hiddenBiomes to be non-empty.
     */
    private int hiddenBiomesTextX = 0;
    private int hiddenBiomesTextY = 0;
    private int hiddenBiomesTextWidth = 0;
    private int hiddenBiomesTextHeight = 0;

    // Scroll pour la zone des biomes
    private int biomeZoneScroll = 0;

    // Cache des ModelWidget
    private final Map<String, ModelWidget> modelWidgetCache = new HashMap<>();
    // ==========================================
    // VARIABLES POUR LA BARRE DE SCROLL DRAG
    // ==========================================

    // Drag scrollbars
    private boolean draggingLeftScrollbar = false;
    /**
     * Only one drag flag is set per click, because each branch that sets one returns at once; all
     * three are cleared together when the left button is released.
     */
    private boolean draggingBiomeScrollbar = false;
    /**
     * Mouse Y and scroll offset captured when a drag starts; the drag handler computes the new
     * offset from the total travel since this point instead of per-event deltas, so rounding does
     * not build up. All three scrollbars share these two fields.
     */
    private int dragStartY = 0;
    private int dragStartScroll = 0;

    // Système d'onglets pour la zone droite
    private InfoTab selectedTab = InfoTab.INFO;
    /**
     * Each tab texture is 12 wide and 24 tall: the top 12 rows hold the idle icon and the bottom
     * 12 rows the hovered or selected icon.
     */
    private static final class_2960 TAB_INFO_TEXTURE = class_2960.method_60655("velmeno", "textures/gui/tab_info.png");
    private static final class_2960 TAB_EVO_TEXTURE = class_2960.method_60655("velmeno", "textures/gui/tab_evo.png");
    private static final class_2960 TAB_DROPS_TEXTURE = class_2960.method_60655("velmeno", "textures/gui/tab_drops.png");
    private static final class_2960 TAB_MOVES_TEXTURE = class_2960.method_60655("velmeno", "textures/gui/tab_moves.png");
    /**
     * Tabs are stacked vertically with a 2-pixel gap, so tab i starts 14 * i pixels below the
     * first.
     */
    private static final int TAB_WIDTH = 12;
    private static final int TAB_HEIGHT = 12;

    // Scroll pour le contenu des onglets
    private int infoContentScroll = 0;
    /**
     * The pixel offset above applies to the evolutions, drops and moves tabs only; the info tab
     * ignores it, and switching tabs resets it to 0.
     */
    private boolean draggingInfoScrollbar = false;


    /**
     * Needs the target entry and the full list it belongs to; the title is the entry's full name,
     * and no widget exists yet, since the search field and caches are built in init, which runs
     * when the screen is set.
     */
    public PokemonDetailScreen(PokeWikiScreen.PokemonEntry targetEntry, List<PokeWikiScreen.PokemonEntry> allEntries) {
        super(class_2561.method_43470(targetEntry.getFullName()));
        // Copying keeps later changes to the caller's list from shifting rows or scroll limits on
        // this screen.
        this.allPokemon = new ArrayList<>(allEntries);
        this.currentPokemon = targetEntry;
        // Needs allPokemon and currentPokemon to be assigned, which is why it runs last.
        centerScrollOnCurrent();
    }

    /**
     * Turns the selected entry's list position into a starting scroll offset measured in rows, not
     * pixels.
     */
    private void centerScrollOnCurrent() {
        // indexOf finds the entry through its equals method, while the row highlight in
        // renderLeftList compares by identity.
        int currentIndex = allPokemon.indexOf(currentPokemon);
        if (currentIndex >= 0) {
            int visibleEntries = 5;
            // Centres the current entry in a five-row window where possible. For example, index 10
            // gives a scroll of 10 - 5/2 = 8, so the entry sits in the third visible row. Indices
            // 0 to 2 clamp to 0, and the last entries to the maximum scroll, so the list stays full. An
            // entry missing from the list leaves the scroll at 0.
            this.leftListScroll = Math.min(Math.max(0, allPokemon.size() - visibleEntries),
                    Math.max(0, currentIndex - visibleEntries / 2));
        }
    }

    /**
     * Runs when the screen is first set and again on each window resize, so every step must be
     * repeatable: positions are recomputed, a new search field is created, and both caches are
     * rebuilt from scratch.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        // Integer division centers the box; for a 854 by 480 scaled window, guiLeft = (854 - 390)
        // / 2 = 232 and guiTop = (480 - 230) / 2 = 125.
        guiLeft = (this.field_22789 - GUI_WIDTH) / 2;
        guiTop = (this.field_22790 - GUI_HEIGHT) / 2;

        // Ligne de recherche - commence après la partie gauche + espace noir de 27px
        this.searchField = new class_342(this.field_22793,
                guiLeft + LEFT_LIST_WIDTH + 27, guiTop + 15,
                295, 20,
                class_2561.method_43470("Rechercher..."));
        // Caps input at 32 characters; the listener installed just below runs on each edit, so
        // typing can replace this whole screen.
        this.searchField.method_1880(32);
        this.searchField.method_47404(class_2561.method_43471("gui.velmeno.search.placeholder"));
        this.searchField.method_1863(this::onSearchChanged);
        this.searchField.method_1858(true);
        // Registering the field as a child lets the screen route focus and input to it; it is
        // still drawn by hand in the render method.
        this.method_25429(this.searchField);

        // Préparer les renderables
        prepareRenderables();
        // Categories depend only on the current entry, so computing them here is enough; the
        // render path only reads them.
        extractBiomeCategories();
    }

    /**
     * Reduces the current entry's raw biome strings to tag names. Each string is lowercased, and
     * when it holds a slash only the part after the last slash is kept. That part becomes the text
     * after ':is_' or after a leading 'is_', or, for a namespaced id not starting with is_,
     * 'biome:' plus the id in its source case. A string matching none of these, such as a bare
     * 'plains', produces no tag. For example 'minecraft:is_forest' gives forest and
     * 'natural/minecraft:plains' gives biome:minecraft:plains.
     */
    private void extractBiomeCategories() {
        String speciesName = currentPokemon.species.getName().toLowerCase();
        String formName = currentPokemon.formName != null ? currentPokemon.formName.toLowerCase() : "null";

        // Cleared first because init can run more than once on the same screen.
        biomeCategories.clear();

        // No spawn data or no biomes leaves the list empty, which makes the middle panel show the
        // no-spawn message instead of tags.
        if (currentPokemon.spawnData == null || currentPokemon.spawnData.getBiomes().isEmpty()) {
            return;
        }

        // A set removes duplicates, e.g. 'minecraft:is_forest' and 'is_forest' together yield a
        // single forest tag.
        Set<String> categories = new HashSet<>();

        for (String biome : currentPokemon.spawnData.getBiomes()) {
            String lowerBiome = biome.toLowerCase();

            // Si on n’a pas de "/", alors on prend le biome original comme clé
            if (!lowerBiome.contains("/")) {

                if (lowerBiome.contains(":is_")) {
                    String cat = lowerBiome.substring(lowerBiome.indexOf(":is_") + 4);
                    categories.add(cat);
                } else if (lowerBiome.startsWith("is_")) {
                    String cat = lowerBiome.substring(3);
                    categories.add(cat);
                } else if (lowerBiome.contains(":")) {
                    String[] parts = lowerBiome.split(":");
                    if (parts.length >= 2) {
                        String biomeId = parts[1];
                        if (!biomeId.startsWith("is_")) {
                            // Uses the biome string as given so the tag keeps its source casing,
                            // which matters for the exact-key lookup in getBiomesForCategory.
                            categories.add("biome:" + biome);
                        }
                    }
                }
                continue;
            }

            // Cas classique biome->biome avec "/"
            String[] parts = lowerBiome.split("/");
            // For 'natural/minecraft:plains' the last part is 'minecraft:plains'; earlier segments
            // are dropped.
            String category = parts[parts.length - 1];

            if (category.contains(":is_")) {
                String cat = category.substring(category.indexOf(":is_") + 4);
                categories.add(cat);
            } else if (category.startsWith("is_")) {
                String cat = category.substring(3);
                categories.add(cat);
            } else if (category.contains(":")) {
                String[] colonParts = category.split(":");
                if (colonParts.length >= 2) {
                    String biomeId = colonParts[1];
                    if (!biomeId.startsWith("is_")) {
                        // Only the last segment is a biome id, e.g. "natural/minecraft:plains".
                        categories.add("biome:" + biome.substring(biome.lastIndexOf('/') + 1));
                    }
                }
            }
        }

        // String order places biome: tags among the named categories by their letters, e.g.
        // biome:minecraft:plains sorts after beach and before forest.
        biomeCategories.addAll(categories);
        biomeCategories.sort(String::compareTo);
    }
    /**
     * Rebuilds the model cache for every list entry; clearing first drops models from a previous
     * init, and entries whose renderable cannot be built are left out, which renderModel shows as
     * a red placeholder.
     */
    private void prepareRenderables() {
        renderableCache.clear();

        for (PokeWikiScreen.PokemonEntry entry : allPokemon) {
            createRenderable(entry);
        }
    }

    /**
     * Gives true when the entry already has a cached renderable or one was just built; any
     * exception is logged and gives false, leaving the entry without a model.
     */
    private boolean createRenderable(PokeWikiScreen.PokemonEntry entry) {
        try {
            String cacheKey = entry.getCacheKey();
            // Entries sharing a cache key share one renderable, so a repeated key is built only
            // once.
            if (renderableCache.containsKey(cacheKey)) {
                return true;
            }

            // Copies the entry's form aspects into a new set before handing them to the
            // renderable, which is paired with the empty item stack.
            Set<String> aspects = new HashSet<>(entry.formAspects);
            RenderablePokemon renderable = new RenderablePokemon(
                    entry.species,
                    aspects,
                    class_1799.field_8037
            );

            renderableCache.put(cacheKey, renderable);
            return true;
        } catch (Exception e) {
            VelmeNo.LOGGER.error("Failed to create renderable for {}: {}", entry.getFullName(), e.getMessage());
            return false;
        }
    }

    /**
     * Builds the display name used by search, the list tooltip and the info panel: the species'
     * translated name, then a space and a form label unless the form is null, empty or 'normal'.
     * Regional forms and their adjective spellings map to one label, e.g. 'alolan' gives 'Alola';
     * a form starting with 'mega' keeps its tail, so 'MEGA-X' becomes 'Mega-X'; gmax and
     * gigantamax become 'Gigamax'; any other form only gets its first letter raised, so 'origin'
     * becomes 'Origin'. Any exception falls back to the entry's full name.
     */
    private String getTranslatedName(PokeWikiScreen.PokemonEntry entry) {
        try {
            String translatedName = entry.species.getTranslatedName().getString();

            if (entry.formName == null ||
                    entry.formName.isEmpty() ||
                    entry.formName.equalsIgnoreCase("normal")) {
                return translatedName;
            }

            String formDisplayName = entry.formName;

            // Traduire les formes spécifiques
            if (formDisplayName.equalsIgnoreCase("alola") ||
                    formDisplayName.equalsIgnoreCase("alolan")) {
                formDisplayName = "Alola";
            } else if (formDisplayName.equalsIgnoreCase("galar") ||
                    formDisplayName.equalsIgnoreCase("galarian")) {
                formDisplayName = "Galar";
            } else if (formDisplayName.equalsIgnoreCase("hisui") ||
                    formDisplayName.equalsIgnoreCase("hisuian")) {
                formDisplayName = "Hisui";
            } else if (formDisplayName.equalsIgnoreCase("paldea") ||
                    formDisplayName.equalsIgnoreCase("paldean")) {
                formDisplayName = "Paldea";
            } else if (formDisplayName.toLowerCase().startsWith("mega")) {
                // Replaces the first four letters with 'Mega' and keeps the rest as written; a
                // form of exactly 'mega' gives just 'Mega'.
                formDisplayName = "Mega" + (formDisplayName.length() > 4 ? formDisplayName.substring(4) : "");
            } else if (formDisplayName.equalsIgnoreCase("gmax") ||
                    formDisplayName.equalsIgnoreCase("gigantamax")) {
                formDisplayName = "Gigamax";
            } else {
                formDisplayName = formDisplayName.substring(0, 1).toUpperCase() +
                        formDisplayName.substring(1);
            }

            return translatedName + " " + formDisplayName;
        } catch (Exception e) {
            return entry.getFullName();
        }
    }

    /**
     * Runs on every edit of the search field. The query is lowercased and trimmed, then tested as
     * a substring against each entry's full name and translated display name in list order; the
     * first hit wins even when a later entry matches more closely. A query of only spaces trims to
     * an empty string, which every name contains, so it picks the first entry.
     */
    private void onSearchChanged(String query) {
        // Emptying the field keeps the current entry shown instead of jumping anywhere.
        if (query.isEmpty()) {
            return; // Ne rien faire si le champ est vide
        }

        String normalized = query.toLowerCase().trim();

        // Chercher et sélectionner le premier résultat
        for (PokeWikiScreen.PokemonEntry entry : allPokemon) {
            String englishName = entry.getFullName().toLowerCase();
            String translatedName = getTranslatedName(entry).toLowerCase();

            if (englishName.contains(normalized) || translatedName.contains(normalized)) {
                // Sélectionner ce Pokémon
                if (this.field_22787 != null && entry != currentPokemon) {
                    // Replaces this screen with a new one for the match, unless the match is the
                    // current entry. The new screen's search field keeps the query and the focus.
                    PokemonDetailScreen next = new PokemonDetailScreen(entry, allPokemon);
                    // Setting the screen runs the new screen's init, so its search field only
                    // exists after this call, which is why the text is set afterwards.
                    this.field_22787.method_1507(next);
                    // Setting the text fires the new screen's own listener; it finds the same
                    // first match, which is now that screen's current entry, so the chain stops
                    // after one step.
                    next.searchField.method_1852(query);
                    next.method_25395(next.searchField);
                }
                // Returns after the first match whether or not a new screen opened, so a match on
                // the current entry ends the scan.
                return;
            }
        }

    }

    /**
     * Draws the background, then the three panels, then the tooltips; tooltips come last so they
     * overlap the panels, and they depend on hover fields that the panel renderers set earlier in
     * this same call. The search field is drawn after the left list and before the middle and
     * right panels.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dessiner la texture de fond
        try {
            // Draws the full 390 by 230 texture at the box corner; if drawing throws, a dark gray
            // rectangle of the same size is filled instead.
            context.method_25290(
                    GUI_TEXTURE,
                    guiLeft, guiTop,           // destination
                    0.0f, 0.0f,                // UV de départ
                    GUI_WIDTH, GUI_HEIGHT,     // taille de la zone à dessiner
                    GUI_WIDTH, GUI_HEIGHT      // taille totale de la texture source
            );
        } catch (Exception e) {
            context.method_25294(guiLeft, guiTop,
                    guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT,
                    0xFF2B2B2B);
        }

        // Partie gauche - Liste déroulante
        renderLeftList(context, mouseX, mouseY, delta);

        // Champ de recherche (au-dessus de l'espace noir)
        searchField.method_25394(context, mouseX, mouseY, delta);

        // Partie centrale - Zone de spawn
        renderMiddleSpawnZone(context, mouseX, mouseY, delta);

        // Partie droite - Informations
        renderRightInfoZone(context, mouseX, mouseY, delta);

        // Tooltip
        if (hoveredAbility != null) {
            // Ability tooltip: a yellow title line and a gray description line.
            List<class_2561> tooltip = new ArrayList<>();

            // Récupérer le nom de la capacité traduit
            String abilityKey = "cobblemon.ability." + hoveredAbility.getName().toLowerCase().replace(" ", "");
            // The key is the lowercased name with spaces removed, e.g. 'Rock Head' looks up
            // cobblemon.ability.rockhead; a missing translation returns the key itself, which the
            // equals test detects before falling back to the raw name.
            String translatedAbility = class_2561.method_43471(abilityKey).getString();
            if (translatedAbility.equals(abilityKey)) {
                translatedAbility = hoveredAbility.getName();
            }

            tooltip.add(class_2561.method_43470("§e" + translatedAbility));

            // Récupérer la description traduite
            String description = hoveredAbility.getDescription();
            // Only strings shaped like an ability description key are translated; plain
            // descriptions pass through unchanged, as do keys with no translation.
            if (description.startsWith("cobblemon.ability.") && description.endsWith(".desc")) {
                // C'est une clé de traduction, essayer de la traduire
                String translatedDesc = class_2561.method_43471(description).getString();
                if (!translatedDesc.equals(description)) {
                    description = translatedDesc;
                }
            }

            tooltip.add(class_2561.method_43470("§7" + description));

            context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        }

        // Tooltip des biomes cachés
        if (!hiddenBiomes.isEmpty()) {
            // Tests the counter box stored by renderBiomeList; hiddenBiomes itself is refilled by
            // formatBiomeLines during the middle-panel draw of this frame.
            boolean isHovering = mouseX >= hiddenBiomesTextX && mouseX <= hiddenBiomesTextX + hiddenBiomesTextWidth &&
                    mouseY >= hiddenBiomesTextY && mouseY <= hiddenBiomesTextY + hiddenBiomesTextHeight;

            if (isHovering) {
                List<class_2561> tooltip = new ArrayList<>();
                tooltip.add(class_2561.method_43470("§eAutres biomes:"));

                for (String biome : hiddenBiomes) {
                    tooltip.add(class_2561.method_43470("§7• " + biome));
                }

                // Dessiner le tooltip avec une marge
                int tooltipX = mouseX;
                int tooltipY = mouseY;
                int tooltipWidth = 0;

                for (class_2561 t : tooltip) {
                    int w = this.field_22793.method_27525(t);
                    if (w > tooltipWidth) tooltipWidth = w;
                }

                // Adds 16 pixels of padding to the widest line; height allows the font height plus
                // 2 per line plus 8, so with a font height of 9 and three lines it is 3 * 11 + 8 =
                // 41.
                tooltipWidth += 16;
                int tooltipHeight = tooltip.size() * (this.field_22793.field_2000 + 2) + 8;

                // Moves the anchor left or up so the estimated box ends 4 pixels inside the screen
                // edge.
                if (tooltipX + tooltipWidth > this.field_22789) {
                    tooltipX = this.field_22789 - tooltipWidth - 4;
                }
                if (tooltipY + tooltipHeight > this.field_22790) {
                    tooltipY = this.field_22790 - tooltipHeight - 4;
                }

                context.method_51434(this.field_22793, tooltip, tooltipX, tooltipY);
            }
        }
        // Tab names are fixed labels shown while the cursor is over a tab icon; hoveredTab is
        // recomputed each frame by renderInfoTabs.
        if (hoveredTab != null) {
            String tabName = switch (hoveredTab) {
                case INFO -> "Informations";
                case EVOLUTIONS -> "Évolutions";
                case DROPS -> "Drops";
                case MOVES -> "Attaques";
            };
            context.method_51438(this.field_22793, class_2561.method_43470(tabName), mouseX, mouseY);
        }

        if (hoveredMove != null) {
            List<class_2561> tooltip = new ArrayList<>();
            String translatedName = getTranslatedMoveName(hoveredMove.getName());
            tooltip.add(class_2561.method_43470("§e" + translatedName));

            // Informations complètes de la capacité
            String typeColor = getTypeColor(hoveredMove.getType());
            // The type shows with its first letter raised in its color code; status and unknown
            // damage categories add no suffix.
            String typeText = hoveredMove.getType().substring(0, 1).toUpperCase() + hoveredMove.getType().substring(1);
            String categoryText = switch (hoveredMove.getDamageCategory()) {
                case "physical" -> " §f- §cPhysique";
                case "special" -> " §f- §9Spéciale";
                case "status" -> "";
                default -> "";
            };
            tooltip.add(class_2561.method_43470("§7Type: " + typeColor + typeText + categoryText));

            // Power, accuracy and PP lines are left out when the value is 0 or less, e.g. a move
            // with power 0 shows no power line.
            if (hoveredMove.getPower() > 0) {
                tooltip.add(class_2561.method_43470("§7Puissance: §f" + hoveredMove.getPower()));
            }
            if (hoveredMove.getAccuracy() > 0) {
                tooltip.add(class_2561.method_43470("§7Précision: §f" + hoveredMove.getAccuracy() + "%"));
            }
            if (hoveredMove.getPp() > 0) {
                tooltip.add(class_2561.method_43470("§7PP: §f" + hoveredMove.getPp()));
            }

            // Description
            String description = getMoveDescription(hoveredMove.getName());
            if (description != null && !description.isEmpty()) {
                tooltip.add(class_2561.method_43470(""));

                // Wraps the description by words at 150 pixels: the next word is measured joined
                // to the current line without its trailing space, and when that is too wide the
                // line is emitted and the word starts a new one. Every line begins with the gray
                // code, and the last line is added only when it holds more than that 2-character
                // prefix.
                String[] words = description.split(" ");
                StringBuilder currentLine = new StringBuilder("§7");

                for (String word : words) {
                    if (this.field_22793.method_1727(currentLine + word) > 150) {
                        tooltip.add(class_2561.method_43470(currentLine.toString()));
                        currentLine = new StringBuilder("§7" + word + " ");
                    } else {
                        currentLine.append(word).append(" ");
                    }
                }

                if (currentLine.length() > 2) {
                    tooltip.add(class_2561.method_43470(currentLine.toString().trim()));
                }
            }

            context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        }
        // Uses the game's own item tooltip for icons hovered in the evolutions or drops tab.
        if (hoveredItemStack != null) {
            context.method_51446(this.field_22793, hoveredItemStack, mouseX, mouseY);
        }
    }

    /**
     * Draws the left column: up to five 40-pixel rows in a 200-pixel window at guiTop + 15,
     * scrolled by whole rows. The current entry gets a green tint; a hovered other entry gets a
     * white tint and a tooltip with its dex number and display name.
     */
    private void renderLeftList(class_332 context, int mouseX, int mouseY, float delta) {
        // Barre de scroll
        int scrollbarX = guiLeft + 18;
        int listX = guiLeft + 22;  // Espace de 4px après la scrollbar
        int listY = guiTop + 15;
        int listHeight = 200;

        // Scroll counts rows: with 12 entries, maxScroll = 12 - 200 / 40 = 7; five or fewer
        // entries give 0 and no scrollbar.
        int maxScroll = Math.max(0, allPokemon.size() - (listHeight / ENTRY_HEIGHT));
        if (maxScroll > 0) {
            renderScrollbar(context, scrollbarX, listY, listHeight, leftListScroll, maxScroll);
        }

        // Clips drawing to the list window so partly scrolled rows are cut at its edges; it is
        // paired with the disable call after the loop.
        context.method_44379(listX, listY, listX + LEFT_LIST_WIDTH, listY + listHeight);

        // Variable pour stocker l'index du Pokémon survolé
        int hoveredListIndex = -1;

        for (int i = 0; i < allPokemon.size(); i++) {
            // Row i sits (i - leftListScroll) rows below the top, e.g. with scroll 3, row 5 starts
            // at listY + 80.
            int y = listY + i * ENTRY_HEIGHT - leftListScroll * ENTRY_HEIGHT;

            // Skips rows wholly outside the window; rows crossing an edge are drawn and clipped.
            if (y + ENTRY_HEIGHT < listY || y > listY + listHeight) continue;

            PokeWikiScreen.PokemonEntry entry = allPokemon.get(i);

            // Surligner le Pokémon actuel
            if (entry == currentPokemon) {
                context.method_25294(listX, y, listX + LEFT_LIST_WIDTH, y + ENTRY_HEIGHT, 0x8000FF00);
            }

            // Surligner au survol
            boolean isHovered = mouseX >= listX && mouseX < listX + LEFT_LIST_WIDTH &&
                    mouseY >= y && mouseY < y + ENTRY_HEIGHT &&
                    mouseY >= listY && mouseY < listY + listHeight;

            // Hover also needs the cursor inside the window, so a clipped part of a row outside it
            // does not react; the current entry never gets the hover tint or tooltip.
            if (isHovered && entry != currentPokemon) {
                context.method_25294(listX, y, listX + LEFT_LIST_WIDTH, y + ENTRY_HEIGHT, 0x80FFFFFF);
                hoveredListIndex = i;
            }

            // Model widgets are cached by position, so each distinct scroll offset builds widgets
            // for the rows it shows.
            renderModel(context, entry, listX, y, LEFT_LIST_WIDTH, ENTRY_HEIGHT, 1.0f, mouseX, mouseY, delta);
            // Dessiner l'icône "attrapé" si le Pokémon est marqué comme caught
            if (entry.isCaught()) {
                try {
                    int iconSize = 10;
                    int iconX = listX + LEFT_LIST_WIDTH - iconSize - 2;
                    int iconY = y + 2;

                    context.method_25290(CAUGHT_ICON,
                            iconX, iconY,      // Position
                            0.0f, 0.0f,        // UV de départ
                            iconSize, iconSize, // Taille à dessiner
                            iconSize, iconSize  // Taille de la texture source
                    );
                } catch (Exception e) {
                    VelmeNo.LOGGER.warn("Failed to render caught icon for {}", entry.getFullName());
                }
            }
        }

        // Ends clipping before the tooltip so the tooltip is not cut at the list border.
        context.method_44380();

        // S'il y a un Pokémon survolé dans la liste, afficher son numéro et son nom en infobulle
        if (hoveredListIndex >= 0) {
            PokeWikiScreen.PokemonEntry hovered = allPokemon.get(hoveredListIndex);
            context.method_51438(this.field_22793,
                    class_2561.method_43470("#" + hovered.dexNumber + " - " + getTranslatedName(hovered)),
                    mouseX,
                    mouseY);
        }
    }

    /**
     * Draws the left list's track and thumb. The thumb height is the visible share of all rows
     * times the track height, at least 20, and its top moves linearly from the track top at scroll
     * 0 to the bottom at maxScroll. With 50 entries the thumb is max(20, 5 / 50 * 200) = 20, and
     * scroll 9 of 45 puts it 9 / 45 * 180 = 36 pixels down. The only caller invokes it when
     * maxScroll is above 0, which keeps the division defined.
     */
    private void renderScrollbar(class_332 context, int x, int y, int height,
                                 int currentScroll, int maxScroll) {
        int barWidth = 3;
        // Calculer la taille du curseur basée sur le nombre d'entrées
        int visibleEntries = height / ENTRY_HEIGHT;
        int totalEntries = allPokemon.size();
        int barHeight = Math.max(20, (int)((float)visibleEntries / totalEntries * height));
        int barY = y + (int)((float)currentScroll / maxScroll * (height - barHeight));

        context.method_25294(x, y, x + barWidth, y + height, 0x40FFFFFF);
        // Turns yellow while the left scrollbar is being dragged.
        int barColor = draggingLeftScrollbar ? 0xFFFFFF00 : 0xFFFFFFFF;  // Jaune si drag, sinon blanc
        context.method_25294(x, barY, x + barWidth, barY + barHeight, barColor);
    }

    /**
     * Draws the 145 by 175 spawn panel. With no categories it shows two translated no-spawn lines
     * and any non-natural spawn description, then returns. Otherwise it lays out category tags in
     * two columns, 12 pixels tall with a 14-pixel row pitch, opens the details of the selected
     * category under its row, and clips everything below the title to the panel. It also clears
     * and rebuilds the click rectangles, the hidden-biome list and the hover state used by later
     * input and tooltip code.
     */
    private void renderMiddleSpawnZone(class_332 context, int mouseX, int mouseY, float delta) {
        // Espace de 27px après la liste gauche
        int zoneX = guiLeft + LEFT_LIST_WIDTH + 27;
        int zoneY = guiTop + 40;
        int zoneWidth = 145;
        int zoneHeight = 175;

        // Fond semi-transparent
        context.method_25294(zoneX, zoneY, zoneX + zoneWidth, zoneY + zoneHeight, 0x80000000);

        // Réinitialiser les biomes cachés
        hiddenBiomes.clear();

        if (biomeCategories.isEmpty()) {
            String noSpawn = class_2561.method_43471("gui.velmeno.detail.no_spawn_data").getString();
            String noSpawn2 = class_2561.method_43471("gui.velmeno.detail.no_spawn_data_2").getString();

            int textWidth = this.field_22793.method_1727(noSpawn);
            int textWidth2 = this.field_22793.method_1727(noSpawn2);
            int messageY = zoneY + 25;
            context.method_51433(this.field_22793, noSpawn,
                    zoneX + (zoneWidth - textWidth) / 2, messageY, 0x888888, false);
            context.method_51433(this.field_22793, noSpawn2,
                    zoneX + (zoneWidth - textWidth2) / 2, messageY + 10, 0x888888, false);

            // Vérifier s'il y a une description de spawn non-naturel
            if (currentPokemon.spawnData != null &&
                    currentPokemon.spawnData.getDescriptionSpawnNonNaturel() != null) {
                String description = currentPokemon.spawnData.getDescriptionSpawnNonNaturel();
                int separatorY = messageY + 25;
                context.method_25294(zoneX + 10, separatorY, zoneX + zoneWidth - 10, separatorY + 1, 0xFF444444);

                int descY = separatorY + 5;
                int maxWidth = zoneWidth - 10;
                // Wrapped to 135 pixels and stopped 5 pixels above the panel bottom; lines past
                // that point are skipped, not cut.
                List<String> wrappedLines = wrapText(description, maxWidth);

                for (String line : wrappedLines) {
                    if (descY < zoneY + zoneHeight - 5) {
                        context.method_51433(this.field_22793, line, zoneX + 5, descY, 0xFFAA00, false);
                        descY += 9;
                    }
                }
            }
            return;
        }

        // Titre "Biomes" en haut
        int titleY = zoneY + 5;

        // Linéaire bleu à gauche du texte
        context.method_25294(zoneX + 3, titleY, zoneX + 5, titleY + 10, 0xFF00AAFF);

        String titleText = class_2561.method_43471("gui.velmeno.detail.biomes").getString();
        context.method_51433(this.field_22793, titleText, zoneX + 7, titleY, 0xFFFFFF, false);

        // Zone scrollable pour les catégories de biomes
        int contentStartY = titleY + 12;
        // The content area runs from 17 pixels below the panel top to its bottom, which is 158
        // pixels for the 175-pixel panel.
        int availableHeight = zoneHeight - (contentStartY - zoneY);

        // Calculer la hauteur totale du contenu
        int totalContentHeight = calculateTotalContentHeight(zoneWidth);

        // AFFICHER LA BARRE DE SCROLL SUR LA DROITE
        int scrollbarX = zoneX + zoneWidth - 4;

        // Afficher la scrollbar si le contenu dépasse l'espace disponible
        if (totalContentHeight > availableHeight) {
            // The scrollbar sits just inside the panel's right edge and is drawn before clipping
            // starts.
            renderBiomeScrollbar(context, scrollbarX, contentStartY, availableHeight, totalContentHeight);
        }

        // Activer le scissor pour la zone des biomes
        context.method_44379(zoneX, contentStartY, zoneX + zoneWidth, zoneY + zoneHeight);

        // Réinitialiser le survol principal pour les biomes
        hoveredBiomeCategory = null;

        // Appliquer le scroll à la position de départ
        int currentY = contentStartY - biomeZoneScroll;
        // Rows are laid out from the content top shifted up by the pixel scroll, and the click map
        // is rebuilt from the tags drawn in this frame.
        biomeClickZones.clear();

        // Two tags fit per row: (145 - 15) / 2 = 65 pixels each, with the second column starting
        // 70 pixels right of the first.
        int tagWidth = (zoneWidth - 15) / 2;
        int col = 0;

        // Tags come from the raw biome strings, but the biomes listed come from this separate map,
        // so a tag is kept only when getBiomesForCategory finds something for it.
        Map<String, List<String>> realBiomes = currentPokemon.spawnData != null ?
                currentPokemon.spawnData.getRealBiomesByCategory() : new HashMap<>();

        // Filtrer uniquement les catégories qui ont des biomes associés
        List<String> validCategories = new ArrayList<>();
        // The same filter is repeated in calculateTotalContentHeight; both must keep the same
        // categories for the scroll range to match the drawn rows.
        for (String category : biomeCategories) {
            List<String> biomesForCategory = getBiomesForCategory(realBiomes, category);
            if (biomesForCategory != null && !biomesForCategory.isEmpty()) {
                validCategories.add(category);
            }
        }

        for (int i = 0; i < validCategories.size(); i++) {
            String category = validCategories.get(i);
            List<String> biomesForCategory = getBiomesForCategory(realBiomes, category);

            String displayName;
            // biome: tags show the single biome's name, e.g. biome:minecraft:dark_forest becomes
            // Dark Forest; other tags only get a capital first letter.
            if (category.startsWith("biome:")) {
                String biomePath = category.substring(6);
                displayName = getEnglishBiomeName(biomePath);
            } else {
                displayName = category.substring(0, 1).toUpperCase() + category.substring(1);
            }

            // Tronquer le nom si trop long
            if (displayName.length() > 9) {
                displayName = displayName.substring(0, 8) + ".";
            }

            int tagX = zoneX + 5 + (col * (tagWidth + 5));

            // Vérifier si le bouton est visible (dans la zone scrollable)
            if (currentY + 12 >= contentStartY && currentY <= contentStartY + availableHeight) {
                // Only tags at least partly inside the content area are drawn and registered, so a
                // click on a scrolled-off tag does nothing.
                boolean isHovered = mouseX >= tagX && mouseX <= tagX + tagWidth &&
                        mouseY >= currentY && mouseY <= currentY + 12 &&
                        mouseY >= contentStartY && mouseY <= contentStartY + availableHeight;

                biomeClickZones.put(category, new int[]{
                        tagX, currentY,
                        tagX + tagWidth, currentY + 12
                });

                boolean isSelected = category.equals(selectedBiomeCategory);

                int bgColor;

                // Selected wins over hovered: green, then light gray, then dark gray.
                if (isSelected) {
                    bgColor = 0xFF00AA00;
                } else if (isHovered) {
                    bgColor = 0xFF555555;
                } else {
                    bgColor = 0xFF333333;
                }

                context.method_25294(tagX, currentY, tagX + tagWidth, currentY + 12, bgColor);

                int textWidth = this.field_22793.method_1727(displayName);
                int textX = tagX + (tagWidth - textWidth) / 2;
                int textColor = isSelected || isHovered ? 0xFFFFFF : 0xCCCCCC;
                context.method_51433(this.field_22793, displayName, textX, currentY + 2, textColor, false);

                if (isHovered) {
                    hoveredBiomeCategory = category;
                }
            }

            col++;
            // A row ends after the second column or at the last tag, so an odd count leaves one
            // tag alone on the last row; the y advance and the details check happen only at row
            // ends.
            if (col >= 2 || i == validCategories.size() - 1) {
                col = 0;
                currentY += 14;

                // Afficher les détails si sélectionné (sur la même ligne)
                int rowStart = (i / 2) * 2;
                // rowStart rounds i down to an even index, e.g. i = 5 gives indices 4 to 5, and a
                // lone last tag at i = 6 gives 6 to 6 because rowEnd is capped at the last index.
                int rowEnd = Math.min(rowStart + 1, validCategories.size() - 1);

                for (int j = rowStart; j <= rowEnd; j++) {
                    String rowCategory = validCategories.get(j);
                    if (rowCategory.equals(selectedBiomeCategory)) {
                        currentY += 2; // Space entre catégorie et détails

                        // Vérifier si "Spawn:" est visible
                        if (currentY >= contentStartY && currentY <= contentStartY + availableHeight) {
                            // Scaled text is drawn at 0,0 after translating the pose, so the 85%
                            // scale does not also shrink the position; push and pop keep the
                            // transform local to this text.
                            context.method_51448().method_22903();
                            context.method_51448().method_46416(zoneX + 5, currentY, 0.0f);
                            context.method_51448().method_22905(0.85f, 0.85f, 1.0f);
                            context.method_51433(this.field_22793, "§7Spawn:", 0, 0, 0xFFFFFFFF, false);
                            context.method_51448().method_22909();
                        }
                        currentY += 10;

                        List<String> biomesForCat = getBiomesForCategory(realBiomes, rowCategory);
                        if (biomesForCat != null && !biomesForCat.isEmpty()) {

                            // The overworld category gets two fixed translated lines instead of
                            // its biome list.
                            if (rowCategory.equalsIgnoreCase("overworld")) {
                                currentY = renderOverworldText(context, zoneX, currentY, contentStartY, availableHeight);
                            } else {
                                currentY = renderBiomeList(context, biomesForCat, zoneX, currentY, zoneWidth, contentStartY, availableHeight, mouseX, mouseY);
                            }


                            if (currentPokemon.spawnData != null) {
                                currentY = renderTimeRanges(context, zoneX, currentY, zoneWidth, contentStartY, availableHeight);
                            }
                        }

                        currentY += 2;
                        // Only one category can be selected, so the scan of the row stops at the
                        // first match.
                        break;
                    }
                }
            }
        }

        // Clipping ends before the non-natural description, which places itself below the scrolled
        // content with its own arithmetic.
        context.method_44380();

        // Afficher la description de spawn non-naturel si elle existe
        if (currentPokemon.spawnData != null &&
                currentPokemon.spawnData.getDescriptionSpawnNonNaturel() != null) {
            String description = currentPokemon.spawnData.getDescriptionSpawnNonNaturel();
            renderNonNaturalSpawnDescription(context, description, zoneX, zoneY, zoneWidth, zoneHeight, contentStartY, totalContentHeight);
        }
    }
    /**
     * Estimates the pixel height of the scrollable biome content without drawing: 10 pixels up
     * front, 14 per tag row, and for the open category its detail lines at the scaled line height
     * plus the time block, then the wrapped non-natural description at full line height plus 15.
     * The result sizes the biome scrollbar and caps the scroll in the scroll, click and drag
     * handlers. When a non-overworld category is open it also refills hiddenBiomes through
     * formatBiomeLines.
     */
    private int calculateTotalContentHeight(int zoneWidth) {
        int totalHeight = 10; // Espace initial
        int col = 0;

        Map<String, List<String>> realBiomes = currentPokemon.spawnData != null ?
                currentPokemon.spawnData.getRealBiomesByCategory() : new HashMap<>();

        // Filtrer uniquement les catégories avec des biomes
        List<String> validCategories = new ArrayList<>();
        for (String category : biomeCategories) {
            List<String> biomesForCategory = getBiomesForCategory(realBiomes, category);
            if (biomesForCategory != null && !biomesForCategory.isEmpty()) {
                validCategories.add(category);
            }
        }

        for (int i = 0; i < validCategories.size(); i++) {
            String category = validCategories.get(i);
            List<String> biomesForCategory = getBiomesForCategory(realBiomes, category);

            col++;
            if (col >= 2 || i == validCategories.size() - 1) {
                col = 0;
                totalHeight += 14;

                // The selected category may be the left tag of this row, as in renderMiddleSpawnZone.
                if (i % 2 == 1 && validCategories.get(i - 1).equals(selectedBiomeCategory)) {
                    category = validCategories.get(i - 1);
                    biomesForCategory = getBiomesForCategory(realBiomes, category);
                }

                // Ajouter la hauteur des détails si sélectionné
                if (category.equals(selectedBiomeCategory)) {
                    totalHeight += 2; // Espace après texte

                    // Calculer la hauteur pour la liste des biomes
                    if (category.equalsIgnoreCase("overworld")) {
                        // Two lines of (int)(fontHeight * 0.85); with a font height of 9 that is 7
                        // * 2 = 14 pixels.
                        totalHeight += (int)(this.field_22793.field_2000 * 0.85f) * 2;
                    } else {
                        // Wrapped at zoneWidth - 15, the same width renderBiomeList uses, and
                        // capped at six lines.
                        List<String> formattedLines = formatBiomeLines(biomesForCategory, zoneWidth - 15);
                        totalHeight += formattedLines.size() * (int)(this.field_22793.field_2000 * 0.85f);
                    }

                    // Ajouter la hauteur pour les temps
                    if (currentPokemon.spawnData != null) {
                        int lineHeight = (int)(this.field_22793.field_2000 * 0.85f);
                        // Three pixels of gap plus two scaled lines, the size renderTimeRanges
                        // uses when it prints a header and a list.
                        totalHeight += 3 + lineHeight * 2;
                    }

                    totalHeight += 2;
                }
            }
        }

        // Ajouter la hauteur de la description de spawn non-naturel si elle existe
        if (currentPokemon.spawnData != null &&
                currentPokemon.spawnData.getDescriptionSpawnNonNaturel() != null) {
            String description = currentPokemon.spawnData.getDescriptionSpawnNonNaturel();
            int maxWidth = zoneWidth - 10;
            List<String> wrappedLines = wrapText(description, maxWidth);

            int lineHeight = this.field_22793.field_2000;
            // Counts the description at full font height plus 15 pixels;
            // renderNonNaturalSpawnDescription subtracts this same amount to locate the end of the
            // other content.
            totalHeight += 15 + (wrappedLines.size() * lineHeight);
        }

        return totalHeight;
    }

    /**
     * Prints two translated lines at 85% scale and returns the y below them. Each line is drawn
     * only when it overlaps the content area, but the y advances either way so later content keeps
     * its place.
     */
    private int renderOverworldText(class_332 context, int zoneX, int currentY, int contentStartY, int availableHeight) {
        String overworldText = class_2561.method_43471("gui.velmeno.detail.overworld").getString();
        String overworldText2 = class_2561.method_43471("gui.velmeno.detail.overworld_2").getString();
        int lineHeight = (int)(this.field_22793.field_2000 * 0.85f);

        if (currentY + lineHeight >= contentStartY && currentY <= contentStartY + availableHeight) {
            context.method_51448().method_22903();
            context.method_51448().method_46416(zoneX + 5, currentY, 0.0f);
            context.method_51448().method_22905(0.85f, 0.85f, 1.0f);
            context.method_51433(this.field_22793, overworldText, 0, 0, 0xFFAA00, false);
            context.method_51448().method_22909();
        }
        currentY += lineHeight;

        if (currentY + lineHeight >= contentStartY && currentY <= contentStartY + availableHeight) {
            context.method_51448().method_22903();
            context.method_51448().method_46416(zoneX + 5, currentY, 0.0f);
            context.method_51448().method_22905(0.85f, 0.85f, 1.0f);
            context.method_51433(this.field_22793, overworldText2, 0, 0, 0xFFAA00, false);
            context.method_51448().method_22909();
        }
        currentY += lineHeight;

        return currentY;
    }

    /**
     * Prints the category's biomes as up to six wrapped lines at 85% scale and returns the y after
     * them. When formatting left biomes out, it adds a count after the last line and records that
     * count's screen box in the hiddenBiomes text fields, which the render method then tests for
     * the overflow tooltip.
     */
    private int renderBiomeList(class_332 context, List<String> biomesForCat,
                                int zoneX, int currentY, int zoneWidth,
                                int contentStartY, int availableHeight,
                                int mouseX, int mouseY) {
        // formatBiomeLines refills hiddenBiomes here, so the count below reflects this very list.
        List<String> formattedLines = formatBiomeLines(biomesForCat, zoneWidth - 15);
        int lineHeight = (int)(this.field_22793.field_2000 * 0.85f);

        // Afficher tous les biomes formatés
        for (int k = 0; k < formattedLines.size(); k++) {
            String line = formattedLines.get(k);
            if (currentY + lineHeight >= contentStartY && currentY <= contentStartY + availableHeight) {
                context.method_51448().method_22903();
                context.method_51448().method_46416(zoneX + 5, currentY, 0.0f);
                context.method_51448().method_22905(0.85f, 0.85f, 1.0f); // Réduire à 85%
                context.method_51433(this.field_22793, line, 0, 0, 0xFFFFFFFF, false);
                context.method_51448().method_22909();
            }
            currentY += lineHeight;
        }

        // Afficher le compteur cliquable à la fin du dernier biome
        if (!hiddenBiomes.isEmpty() && formattedLines.size() > 0) {
            int lastLineY = currentY - lineHeight; // La dernière ligne
            String lastLine = formattedLines.get(formattedLines.size() - 1);
            String plusText = " §f(§6+" + hiddenBiomes.size() + "§f)";

            // Calculer la position X à la fin de la dernière ligne
            String lastLineClean = lastLine.replaceAll("§.", "");
            // Color codes are stripped before measuring so only printed characters count.
            String plusTextClean = plusText.replaceAll("§.", "");
            int lastLineWidth = this.field_22793.method_1727(lastLineClean);
            int plusWidth = this.field_22793.method_1727(plusTextClean);

            hiddenBiomesTextX = zoneX + 5 + (int)(lastLineWidth * 0.85f);
            hiddenBiomesTextY = lastLineY;
            hiddenBiomesTextWidth = (int)(plusWidth * 0.85f);
            hiddenBiomesTextHeight = lineHeight;

            // The box is recorded even when the last line is scrolled out of view; only the
            // drawing is skipped.
            if (lastLineY + lineHeight >= contentStartY && lastLineY <= contentStartY + availableHeight) {

                boolean isHovering = mouseX >= hiddenBiomesTextX && mouseX <= hiddenBiomesTextX + hiddenBiomesTextWidth &&
                        mouseY >= hiddenBiomesTextY && mouseY <= hiddenBiomesTextY + hiddenBiomesTextHeight &&
                        mouseY >= contentStartY && mouseY <= contentStartY + availableHeight;

                String colorCode = isHovering ? "§e" : "§6";

                context.method_51448().method_22903();
                context.method_51448().method_46416(hiddenBiomesTextX, lastLineY, 0.0f);
                context.method_51448().method_22905(0.85f, 0.85f, 1.0f);
                // Formatting code n underlines the count, and hovering turns it from gold to
                // yellow.
                context.method_51433(this.field_22793, colorCode + "§n(" + hiddenBiomes.size() + ")", 0, 0, 0xFFFFFFFF, false);
                context.method_51448().method_22909();
            }
        }

        return currentY;
    }
    /**
     * Adds 3 pixels, then prints the spawn times. With ranges it prints a gray header line and one
     * indented line joining each translated range with white commas in alternating gold and
     * yellow; with none, or null, it prints a single line saying spawning happens at any time.
     * Returns the y below the last line.
     */
    private int renderTimeRanges(class_332 context, int zoneX, int currentY,
                                 int zoneWidth, int contentStartY, int availableHeight) {
        List<String> timeRanges = currentPokemon.spawnData != null ?
                currentPokemon.spawnData.getTimeRanges() : new ArrayList<>();
        currentY += 3;
        int lineHeight = (int)(this.field_22793.field_2000 * 0.85f);

        if (timeRanges != null && !timeRanges.isEmpty()) {
            // Titre "Temps:" seul sur sa ligne
            if (currentY + lineHeight >= contentStartY && currentY <= contentStartY + availableHeight) {
                context.method_51448().method_22903();
                context.method_51448().method_46416(zoneX + 5, currentY, 0.0f);
                context.method_51448().method_22905(0.85f, 0.85f, 1.0f);
                context.method_51433(this.field_22793, "§7Temps:", 0, 0, 0xFFFFFFFF, false);
                context.method_51448().method_22909();
            }
            currentY += lineHeight;

            // Temps en dessous
            StringBuilder timeRangeText = new StringBuilder();
            for (int i = 0; i < timeRanges.size(); i++) {
                String timeRange = timeRanges.get(i);
                String translatedTime = translateTimeRange(timeRange);

                if (i > 0) {
                    timeRangeText.append("§f, ");
                }
                String colorCode = (i % 2 == 0) ? "§6" : "§e";
                timeRangeText.append(colorCode).append(translatedTime);
            }

            if (currentY + lineHeight >= contentStartY && currentY <= contentStartY + availableHeight) {
                context.method_51448().method_22903();
                context.method_51448().method_46416(zoneX + 10, currentY, 0.0f); // Indentation
                context.method_51448().method_22905(0.85f, 0.85f, 1.0f);
                context.method_51433(this.field_22793, timeRangeText.toString(), 0, 0, 0xFFFFFFFF, false);
                context.method_51448().method_22909();
            }
            currentY += lineHeight;
        } else {
            // Tout le temps
            if (currentY + lineHeight >= contentStartY && currentY <= contentStartY + availableHeight) {
                context.method_51448().method_22903();
                context.method_51448().method_46416(zoneX + 5, currentY, 0.0f);
                context.method_51448().method_22905(0.85f, 0.85f, 1.0f);
                context.method_51433(this.field_22793, "§7Temps: §6Spawn tout le temps", 0, 0, 0xFFFFFFFF, false);
                context.method_51448().method_22909();
            }
            currentY += lineHeight;
        }

        return currentY;
    }

    /**
     * Maps spawn time names, matched case-insensitively, to French labels; dusk and twilight share
     * one label. Unknown names keep their text with a capital first letter, e.g. 'sunrise' gives
     * 'Sunrise'; null gives an empty string.
     */
    private String translateTimeRange(String timeRange) {
        if (timeRange == null) return "";

        return switch (timeRange.toLowerCase()) {
            case "any" -> "Tout le temps";
            case "day" -> "Jour";
            case "night" -> "Nuit";
            case "noon" -> "Midi";
            case "midnight" -> "Minuit";
            case "dawn" -> "Aube";
            case "dusk" -> "Crépuscule";
            case "twilight" -> "Crépuscule";
            case "morning" -> "Matin";
            case "afternoon" -> "Après-midi";
            case "predawn" -> "Avant l'aube";
            case "evening" -> "Soirée";
            default -> timeRange.substring(0, 1).toUpperCase() + timeRange.substring(1);
        };
    }

    /**
     * Draws the non-natural spawn description under the biome content, outside the clip region.
     * Its top is the end of the scrolled content plus 10 pixels but never above zoneY + 29, and
     * nothing is drawn when it would start within 25 pixels of the usable bottom at zoneY + 170.
     * The lines that fit are drawn, and the last one is cut and ended with '...' when more remain.
     */
    private void renderNonNaturalSpawnDescription(class_332 context, String description,
                                                  int zoneX, int zoneY, int zoneWidth,
                                                  int zoneHeight, int contentStartY,
                                                  int totalContentHeight) {
        // Espace fixe de 10 pixels entre la fin du contenu et le début de la description
        int titleEndY = zoneY + 19; // Fin du titre "Biomes" (approximativement)
        int availableHeight = zoneHeight - 19;

        List<String> wrappedLines = wrapText(description, zoneWidth - 10);

        // Calculer la position Y en fonction du contenu réel (sans la description, que la hauteur totale compte déjà)
        int contentEndY = contentStartY - biomeZoneScroll + totalContentHeight
                - (15 + wrappedLines.size() * this.field_22793.field_2000);
        int descStartY = contentEndY + 10; // Espace fixe de 10px

        // S'assurer que la description ne commence pas au-dessus du titre
        descStartY = Math.max(descStartY, titleEndY + 10);

        // Calculer la hauteur disponible restante
        int bottomY = zoneY + zoneHeight - 5;

        // For the 175-pixel panel, a start at or below zoneY + 145 draws nothing.
        if (descStartY >= bottomY - 25) {
            return; // Pas assez d'espace
        }

        int maxDescHeight = bottomY - descStartY;

        // Afficher la ligne de séparation si assez d'espace
        if (maxDescHeight > 20) {
            int currentY = descStartY;

            // Dessiner la ligne de séparation
            context.method_25294(zoneX + 3, currentY, zoneX + zoneWidth - 3, currentY + 1, 0xFF444444);
            currentY += 3;

            // Wrapping du texte
            int maxWidth = zoneWidth - 10;
            int lineHeight = this.field_22793.field_2000;

            // Calculer combien de lignes peuvent tenir
            int availableLines = (maxDescHeight - 4) / lineHeight;
            int linesToShow = Math.min(wrappedLines.size(), availableLines);

            for (int i = 0; i < linesToShow; i++) {
                // On the last line that fits, when lines remain, the text is cut by character
                // count assuming about 6 pixels per character: maxWidth 135 gives 135 / 6 - 3 = 19
                // characters before the dots.
                String line = wrappedLines.get(i);

                // Si c'est la dernière ligne visible et qu'il reste du texte, ajouter des points de suspension
                if (i == linesToShow - 1 && wrappedLines.size() > linesToShow) {
                    // Tronquer la ligne pour ajouter le "..."
                    line = line.substring(0, Math.min(line.length(), maxWidth / 6 - 3)) + "...";
                }

                // Dessiner la ligne
                context.method_51433(this.field_22793, line, zoneX + 5, currentY, 0xFFAA00, false);
                currentY += lineHeight;
            }
        }
    }

    /**
     * Thumb height is the visible share of the content times the track height, at least 20, and
     * its top follows biomeZoneScroll over 0 to contentHeight - height. For a 158-pixel track and
     * 316 pixels of content the thumb is 79 tall, and scroll 79 of 158 puts it (int)(0.5 * 79) =
     * 39 pixels down.
     */
    private void renderBiomeScrollbar(class_332 context, int x, int y, int height, int contentHeight) {
        int barWidth = 3;
        int maxScroll = Math.max(0, contentHeight - height);
        int barHeight = Math.max(20, (int)((float)height / contentHeight * height));
        int barY = y + (maxScroll > 0 ? (int)((float)biomeZoneScroll / maxScroll * (height - barHeight)) : 0);

        // Dessiner le fond de la scrollbar
        context.method_25294(x, y, x + barWidth, y + height, 0x40FFFFFF);

        // Dessiner le curseur (jaune si draggé, sinon blanc)
        int barColor = draggingBiomeScrollbar ? 0xFFFFFF00 : 0xFFFFFFFF;
        context.method_25294(x, barY, x + barWidth, barY + barHeight, barColor);
    }

    /**
     * Packs biome display names into lines no wider than maxWidth, greedily and in order,
     * alternating gold and yellow with a white comma after every name but the list's last. It
     * stops at six lines; every name from the first one left out onward goes to hiddenBiomes by
     * display name. A name wider than maxWidth still gets a line to itself. The field is cleared
     * on entry, so the last call decides what the overflow tooltip lists.
     */
    private List<String> formatBiomeLines(List<String> biomePaths, int maxWidth) {
        List<String> lines = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();
        hiddenBiomes.clear();

        int maxLines = 6;
        int biomesDisplayed = 0;

        // The loop also stops once six lines are stored.
        for (int i = 0; i < biomePaths.size() && lines.size() < maxLines; i++) {
            String biomePath = biomePaths.get(i);
            String biomeName = getEnglishBiomeName(biomePath);

            String colorCode = (i % 2 == 0) ? "§6" : "§e";

            // Ajouter la virgule après le biome (sauf pour le dernier)
            String biomeWithColor = colorCode + biomeName;
            if (i < biomePaths.size() - 1) {
                biomeWithColor += "§f, ";
            }

            String testLine = currentLine.length() == 0 ? biomeWithColor : currentLine + biomeWithColor;

            // Width is measured with color codes removed so only printed characters count.
            if (this.field_22793.method_1727(testLine.replaceAll("§.", "")) <= maxWidth) {
                currentLine.append(biomeWithColor);
                biomesDisplayed++;
            } else {
                if (currentLine.length() > 0) {
                    lines.add(currentLine.toString());
                }

                // Reaching six lines here breaks before counting the current name, so it becomes
                // the first hidden biome.
                if (lines.size() >= maxLines) {
                    break;
                }

                currentLine = new StringBuilder(biomeWithColor);
                biomesDisplayed++;
            }
        }

        // The last partial line is kept only while fewer than six lines exist.
        if (currentLine.length() > 0 && lines.size() < maxLines) {
            lines.add(currentLine.toString());
        }

        // Collecter les biomes cachés (ceux qui n'ont pas été affichés)
        for (int i = biomesDisplayed; i < biomePaths.size(); i++) {
            // Names are placed strictly in order, so every index from biomesDisplayed on was left
            // out and is listed by display name.
            String hiddenPath = biomePaths.get(i);
            String hiddenName = getEnglishBiomeName(hiddenPath);
            hiddenBiomes.add(hiddenName);
        }

        return lines;
    }

    /**
     * Looks up the biomes for a tag in the real-biome map. A biome: tag returns the entry stored
     * under the whole tag, or else a one-item list holding the id after the prefix, so such tags
     * are never empty. Other tags try the lowercased name, then is_ plus it, then the name with
     * underscores turned to spaces, e.g. hot_dry tries hot_dry, is_hot_dry and 'hot dry'; the
     * result is null or empty when none match.
     */
    private List<String> getBiomesForCategory(Map<String, List<String>> realBiomes, String category) {
        // Gestion spéciale pour les biomes exacts
        if (category.startsWith("biome:")) {
            // Chercher d'abord la clé exacte
            List<String> found = realBiomes.get(category);
            if (found != null && !found.isEmpty()) {
                return found;
            }

            String biomePath = category.substring(6); // Enlever "biome:"
            // Retourner une liste avec ce biome spécifique
            return Collections.singletonList(biomePath);
        }

        // Méthode normale pour les catégories
        List<String> biomesForCategory = realBiomes.get(category.toLowerCase());

        if (biomesForCategory == null || biomesForCategory.isEmpty()) {
            biomesForCategory = realBiomes.get("is_" + category.toLowerCase());
        }

        if (biomesForCategory == null || biomesForCategory.isEmpty()) {
            String withoutUnderscores = category.toLowerCase().replace("_", " ");
            biomesForCategory = realBiomes.get(withoutUnderscores);
        }

        return biomesForCategory;
    }

    /**
     * Builds a title-cased name from the id's path: namespaced strings are parsed as given, bare
     * ones get the minecraft namespace, and the path is split on underscores with each piece's
     * first letter raised. For example minecraft:dark_forest and dark_forest both give Dark
     * Forest.
     */
    private String getEnglishBiomeName(String path) {
        class_2960 id;

        if (path.contains(":")) {
            // display le nom avec namespace correct
            id = class_2960.method_60654(path);
        } else {
            // fallback : ajoute minecraft: si path simple
            id = class_2960.method_60655("minecraft", path);
        }

        return Arrays.stream(id.method_12832().split("_"))
                .map(word -> word.substring(0, 1).toUpperCase() + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    /**
     * Greedy word wrap on single spaces: a word joins the current line when the joined text stays
     * within maxWidth, otherwise the line is stored and the word starts a new one. A word wider
     * than maxWidth becomes its own line rather than being split. With maxWidth 40, words 15
     * pixels wide and a 4-pixel space, the first two join at 34 and the third would reach 53, so
     * the result is two lines.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            String testLine = currentLine.length() == 0 ? word : currentLine + " " + word;
            int width = this.field_22793.method_1727(testLine);

            if (width <= maxWidth) {
                if (currentLine.length() > 0) {
                    currentLine.append(" ");
                }
                currentLine.append(word);
            } else {
                if (currentLine.length() > 0) {
                    lines.add(currentLine.toString());
                    currentLine = new StringBuilder(word);
                } else {
                    lines.add(word);
                }
            }
        }

        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }

        return lines;
    }


    /**
     * Draws the 150 by 175 info panel right of the spawn panel: type chips in a row, the display
     * name below them, the four tab icons at the top right, and then the selected tab's content
     * from zoneY + 35. Without spawn data it stops after the name and tabs with a short notice, so
     * no tab content is drawn.
     */
    private void renderRightInfoZone(class_332 context, int mouseX, int mouseY, float delta) {
        int zoneX = guiLeft + LEFT_LIST_WIDTH + 27 + 150;
        int zoneY = guiTop + 40;
        int zoneWidth = 150;
        int zoneHeight = 175;

        context.method_25294(zoneX, zoneY, zoneX + zoneWidth, zoneY + zoneHeight, 0x80000000);
        int currentY = zoneY + 5;

        // Affichage des types
        if (currentPokemon.spawnData != null) {
            int chipX = zoneX + 5;

            // One chip per type, left to right with a 3-pixel gap; the label is the translated
            // cobblemon.type key or, when that lookup returns the key, the capitalized raw type.
            for (int i = 0; i < currentPokemon.spawnData.getTypes().size(); i++) {
                String type = currentPokemon.spawnData.getTypes().get(i).toLowerCase();
                String typeKey = "cobblemon.type." + type;
                String typeText = class_2561.method_43471(typeKey).getString();

                // Si la traduction échoue, utiliser le nom original avec majuscule
                if (typeText.equals(typeKey)) {
                    typeText = type.substring(0, 1).toUpperCase() + type.substring(1);
                }

                int textWidth = this.field_22793.method_1727(typeText);
                // The chip is the label width plus 10 pixels, leaving 5 on each side of the
                // centered text.
                int chipWidth = textWidth + 10;

                // Construire le chemin de la texture
                class_2960 typeTexture = class_2960.method_60655("velmeno", "textures/buttons/tag_" + type + ".png");

                // Each type needs its own 40 by 14 chip texture named tag_ plus the lowercased
                // type; if drawing throws, a gray rectangle of the chip size is filled instead.
                try {
                    context.method_51448().method_22903();
                    context.method_51448().method_46416(chipX, currentY, 0.0f);

                    // Calculer le scaling horizontal en fonction de la largeur du texte
                    float scaleX = chipWidth / 40.0f;  // 40 est la largeur de base de la texture
                    float scaleY = 1.0f;  // Garder la hauteur à 100%

                    // Only the x axis is scaled, so the 40-pixel texture stretches to the chip: a
                    // 30-pixel label gives a 40-pixel chip and scale 1.0, a 50-pixel label gives
                    // 60 and scale 1.5. The label is drawn after the pop, unscaled.
                    context.method_51448().method_22905(scaleX, scaleY, 1.0f);

                    // Dessiner la texture
                    context.method_25290(
                            typeTexture,
                            0, 0,      // position relative après translation
                            0.0f, 0.0f,
                            40, 14,    // taille de la texture à utiliser
                            40, 14     // dimensions réelles de la texture
                    );

                    context.method_51448().method_22909();
                } catch (Exception e) {
                    // Fallback: dessiner un rectangle coloré
                    context.method_25294(chipX, currentY, chipX + chipWidth, currentY + 14, 0xFF888888);
                }

                // Centrer le texte dans la puce
                int textX = chipX + (chipWidth - textWidth) / 2;
                context.method_51433(this.field_22793, typeText, textX, currentY + 3, 0xFFFFFF, true);

                chipX += chipWidth + 3;
            }
        }

        // Affichage du nom de la créature
        String displayName = getTranslatedName(currentPokemon);
        int nameWidth = this.field_22793.method_1727(displayName);
        currentY += 18;

        // Names wider than 140 pixels shrink uniformly to fit, e.g. 175 pixels gives scale 140 /
        // 175 = 0.8, and are drawn left-aligned; shorter names are centered.
        if (nameWidth > zoneWidth - 10) {
            float scale = (float)(zoneWidth - 10) / nameWidth;
            context.method_51448().method_22903();
            context.method_51448().method_46416(zoneX + 5, currentY, 0.0f);
            context.method_51448().method_22905(scale, scale, 1.0f);
            context.method_51433(this.field_22793, displayName, 0, 0, 0xFFFFFF, true);
            context.method_51448().method_22909();
        } else {
            int nameX = zoneX + (zoneWidth - nameWidth) / 2;
            context.method_51433(this.field_22793, displayName, nameX, currentY, 0xFFFFFF, true);
        }

        // Système d'onglets vertical à droite
        int tabsY = zoneY + 20 - 14;
        // Tabs start 6 pixels below the panel top and run down its right edge, 5 pixels in from
        // it.
        int tabsX = zoneX + zoneWidth - TAB_WIDTH - 5;
        renderInfoTabs(context, tabsX, tabsY, mouseX, mouseY);

        // Afficher le contenu en fonction de l'onglet sélectionné
        currentY += 12;
        // After the extra 12 pixels the content top is zoneY + 5 + 18 + 12 = zoneY + 35, the same
        // value the scroll and drag handlers recompute as infoContentY.
        if (currentPokemon.spawnData == null) {
            context.method_51433(this.field_22793, "Pas de données de spawn", zoneX + 5, currentY, 0x888888, false);
            return;
        }

        // Zone de contenu de l'onglet
        int contentStartY = currentY;
        // For the 175-pixel panel this leaves 140 pixels of content.
        int contentHeight = zoneHeight - (contentStartY - zoneY);

        renderTabContent(context, zoneX, contentStartY, zoneWidth, contentHeight, mouseX, mouseY, delta);
    }

    /**
     * Draws one 12-pixel icon per tab, stacked downward from tabY with a 14-pixel pitch, and
     * records the hovered one. Hovered and selected tabs both use the lower half of their texture;
     * if drawing throws, a yellow or gray square is filled instead.
     */
    private void renderInfoTabs(class_332 context, int tabX, int tabY, int mouseX, int mouseY) {
        hoveredTab = null;

        for (int i = 0; i < InfoTab.values().length; i++) {
            InfoTab tab = InfoTab.values()[i];
            int currentTabY = tabY + (i * (TAB_HEIGHT + 2));
            boolean isHovered = mouseX >= tabX && mouseX < tabX + TAB_WIDTH &&
                    mouseY >= currentTabY && mouseY < currentTabY + TAB_HEIGHT;
            boolean isSelected = selectedTab == tab;

            if (isHovered) {
                hoveredTab = tab;
            }

            // Choisir la moitié de texture en fonction de l'état
            int vOffset = (isHovered || isSelected) ? TAB_HEIGHT : 0;
            class_2960 texture = switch (tab) {
                case INFO -> TAB_INFO_TEXTURE;
                case EVOLUTIONS -> TAB_EVO_TEXTURE;
                case DROPS -> TAB_DROPS_TEXTURE;
                case MOVES -> TAB_MOVES_TEXTURE;
            };
            try {
                context.method_25290(
                        texture,
                        tabX, currentTabY,
                        0.0f, vOffset,
                        TAB_WIDTH, TAB_HEIGHT,
                        TAB_WIDTH, TAB_HEIGHT * 2
                );
            } catch (Exception e) {
                // Fallback: dessiner un carré de couleur selon l'état
                int color = (isHovered || isSelected) ? 0xFFFFFF00 : 0xFF888888;
                context.method_25294(tabX, currentTabY, tabX + TAB_WIDTH, currentTabY + TAB_HEIGHT, color);
            }
        }
    }

    /**
     * Draws the selected tab inside a clip of the content area. The info tab is drawn unscrolled
     * and without a scrollbar; the other tabs shift up by infoContentScroll and get a scrollbar
     * when their estimated height exceeds the content height minus 5.
     */
    private void renderTabContent(class_332 context, int zoneX, int contentY, int zoneWidth, int contentHeight, int mouseX, int mouseY, float delta) {
        // Barre de scroll à droite si nécessaire pour les autres onglets
        int scrollbarX = zoneX + zoneWidth - 4;
        int availableHeight = contentHeight - 5;

        // The estimate comes from the tab's calculate method, which follows the same layout as the
        // tab's renderer so the scroll range reaches its last row.
        int totalContentHeight = calculateTabContentHeight();

        // Afficher la scrollbar pour les onglets autres que INFO
        if (selectedTab != InfoTab.INFO && totalContentHeight > availableHeight) {
            renderInfoScrollbar(context, scrollbarX, contentY, availableHeight, totalContentHeight);
        }

        // Activer le scissor pour tous les onglets
        context.method_44379(zoneX, contentY, zoneX + zoneWidth, contentY + contentHeight);

        // Appliquer le scroll sauf pour l'onglet INFO
        int currentY = contentY - (selectedTab == InfoTab.INFO ? 0 : infoContentScroll);

        switch (selectedTab) {
            case INFO -> currentY = renderInfoTab(context, zoneX, currentY, zoneWidth, contentY, availableHeight, mouseX, mouseY, delta);
            case EVOLUTIONS -> currentY = renderEvolutionsTab(context, zoneX, currentY, zoneWidth, contentY, availableHeight, mouseX, mouseY);
            case DROPS -> currentY = renderDropsTab(context, zoneX, currentY, zoneWidth, contentY, availableHeight, mouseX, mouseY);
            case MOVES -> currentY = renderMovesTab(context, zoneX, currentY, zoneWidth, contentY, availableHeight, mouseX, mouseY);
        }

        context.method_44380();
    }
    /**
     * Dispatches to the height estimate of the selected tab; the scroll and drag handlers call it
     * as well as the renderer.
     */
    private int calculateTabContentHeight() {
        return switch (selectedTab) {
            case INFO -> calculateInfoHeight();
            case EVOLUTIONS -> calculateEvolutionsHeight();
            case DROPS -> calculateDropsHeight();
            case MOVES -> calculateMovesHeight();
        };
    }
    /**
     * Zero keeps the info tab from ever counting as taller than the panel, matching the explicit
     * info-tab exclusions in the scrollbar and scroll handlers.
     */
    private int calculateInfoHeight() {
        // L'onglet INFO n'a pas besoin de scroll
        return 0;
    }

    /**
     * Estimates the evolutions tab by replaying the line breaking of renderEvolutionsTab and
     * renderConditionLine: 15 for the title, then per evolution 10 for its name, 10 per printed
     * line of each condition and 5 after it; no evolutions gives 30. Conditions are split on ' | '
     * and recognised by the same prefixes, with 120 pixels for biome lists and 135 otherwise. An
     * evolution with one short ITEM condition counts 15 + 10 + 10 + 5 = 40.
     */
    private int calculateEvolutionsHeight() {
        List<EvolutionInfo> evolutions = getEvolutions();
        if (evolutions.isEmpty()) return 30;

        int height = 15; // Titre

        for (EvolutionInfo evolution : evolutions) {
            height += 10; // Nom de l'évolution

            String[] conditions = evolution.condition.split(" \\| ");
            for (String condition : conditions) {
                // Calculer la hauteur exacte selon le type de condition
                if (condition.startsWith("BIOME:") || condition.startsWith("BIOME_ANTI:")) {
                    // IMPORTANT: Cette condition peut prendre plusieurs lignes
                    String biomes = condition.contains("ANTI") ?
                            condition.substring(11) : condition.substring(6);
                    String prefix = condition.contains("ANTI") ? "Hors biome " : "Biome ";

                    int maxWidth = 120;
                    String fullText = "  " + prefix + biomes;

                    // When the label and list fit in 120 pixels it is one line; otherwise a label
                    // line plus one line per wrapped group of biomes joined by ', '.
                    if (this.field_22793.method_1727(fullText) <= maxWidth) {
                        height += 10;
                    } else {
                        height += 10; // Une ligne pour le préfixe "Biome"

                        // Calculer le nombre de lignes pour les biomes
                        String[] biomeList = biomes.split(", ");
                        int lineCount = 1;
                        StringBuilder currentLine = new StringBuilder("  ");

                        for (int i = 0; i < biomeList.length; i++) {
                            String testLine = currentLine.toString() + biomeList[i];
                            if (i < biomeList.length - 1) {
                                testLine += ", ";
                            }

                            // A break happens only when the current line already holds a biome
                            // beyond its two-space indent, so a single overlong biome still counts
                            // as one line.
                            if (this.field_22793.method_1727(testLine) > maxWidth && currentLine.length() > 2) {
                                lineCount++;
                                currentLine = new StringBuilder("  " + biomeList[i]);
                                if (i < biomeList.length - 1) {
                                    currentLine.append(", ");
                                }
                            } else {
                                currentLine.append(biomeList[i]);
                                if (i < biomeList.length - 1) {
                                    currentLine.append(", ");
                                }
                            }
                        }

                        height += lineCount * 10;
                    }
                } else if (condition.trim().startsWith("ITEM:") ||
                        condition.trim().startsWith("MOVETYPE:") ||
                        condition.trim().startsWith("MOONPHASE:") ||
                        condition.trim().startsWith("TIME:") ||
                        condition.trim().startsWith("BIOMTAG:") ||
                        condition.trim().startsWith("BIOMTAG_ANTI:")) {
                    height += 10;
                } else if (condition.trim().startsWith("Capacité: ")) {
                    String moveName = condition.trim().substring(10);
                    String translatedName = getTranslatedMoveName(moveName);
                    String displayText = "  Doit connaître " + translatedName;
                    int maxWidth = 135;

                    // Over 135 pixels the move condition takes two lines, the prompt and the move
                    // name, as renderConditionLine prints it.
                    if (this.field_22793.method_1727(displayText) > maxWidth) {
                        // Multi-ligne
                        height += 20; // 2 lignes (titre + capacité)
                    } else {
                        height += 10;
                    }
                } else if (condition.trim().startsWith("Météo: ") ||
                        condition.trim().contains(" > ") ||
                        condition.trim().startsWith("Stat: ") ||
                        condition.trim().equals("Stats spécifiques") ||
                        condition.trim().startsWith("Structure: ") ||
                        condition.trim().startsWith("Progrès: ") ||
                        condition.trim().startsWith("Propriétés: ")) {
                    height += 10;
                } else if (condition.trim().startsWith("REQ:")) {
                    // Calculer si c'est sur plusieurs lignes
                    String[] parts = condition.trim().split(":", 3);
                    // split with limit 3 keeps further colons inside the data, e.g.
                    // 'REQ:Level:5:extra' gives type Level and data '5:extra'.
                    if (parts.length >= 2) {
                        String reqType = parts[1];
                        String data = parts.length > 2 ? parts[2] : "";
                        String fullText = "  [" + reqType + "] " + data;
                        int maxWidth = 135;

                        if (this.field_22793.method_1727(fullText) > maxWidth) {
                            height += 10; // Titre

                            // Calculer le nombre de lignes pour les données
                            if (!data.isEmpty()) {
                                String[] words = data.split(" ");
                                int lineCount = 1;
                                StringBuilder currentLine = new StringBuilder("  ");

                                for (String word : words) {
                                    String testLine = currentLine.toString() +
                                            (currentLine.length() > 2 ? " " : "") + word;
                                    if (this.field_22793.method_1727(testLine) > maxWidth && currentLine.length() > 2) {
                                        lineCount++;
                                        currentLine = new StringBuilder("  " + word);
                                    } else {
                                        if (currentLine.length() > 2) currentLine.append(" ");
                                        currentLine.append(word);
                                    }
                                }

                                height += lineCount * 10;
                            }
                        } else {
                            height += 10;
                        }

                    } else {
                        height += 10;
                    }
                } else if (condition.trim().equals("Tient un objet") ||
                        condition.trim().equals("Dans une structure") ||
                        condition.trim().equals("Capacité spécifique") ||
                        condition.trim().equals("Météo spécifique") ||
                        condition.trim().equals("Avec progrès spécial") ||
                        condition.trim().equals("Propriétés spécifiques") ||
                        condition.trim().equals("Après combat") ||
                        condition.trim().equals("Doit être shiny") ||
                        condition.trim().equals("Doit être mâle") ||
                        condition.trim().equals("Doit être femelle") ||
                        condition.trim().equals("Stats spécifiques")) {
                    height += 10;
                } else {
                    // Estimer pour les autres conditions
                    String displayText = "  " + condition.trim();
                    // Unrecognised conditions are word-wrapped at 135 pixels, as in the fallback
                    // branch of renderConditionLine.
                    int maxWidth = 135;

                    if (this.field_22793.method_1727(displayText) > maxWidth) {
                        String[] words = condition.trim().split(" ");
                        int lineCount = 1;
                        StringBuilder currentLine = new StringBuilder("  ");

                        for (String word : words) {
                            String testLine = currentLine.toString() + (currentLine.length() > 2 ? " " : "") + word;
                            if (this.field_22793.method_1727(testLine) > maxWidth && currentLine.length() > 2) {
                                lineCount++;
                                currentLine = new StringBuilder("  " + word);
                            } else {
                                if (currentLine.length() > 2) currentLine.append(" ");
                                currentLine.append(word);
                            }
                        }

                        height += lineCount * 10;
                    } else {
                        height += 10;
                    }
                }
            }
            // Five pixels of spacing after each evolution, as renderEvolutionsTab adds.
            height += 5;
        }

        return height;
    }

    /**
     * Each drop row is 18 pixels plus 3 at the top, e.g. 4 drops give 3 + 72 = 75; no drops gives
     * 30. It reads spawnData directly, which is non-null whenever renderTabContent runs.
     */
    private int calculateDropsHeight() {
        List<PokemonSpawnData.DropData> drops = currentPokemon.spawnData.getDrops();
        if (drops.isEmpty()) return 30;
        return 3 + (drops.size() * 18);
    }

    /**
     * Counts only moves learned by level, tm or egg, the three groups renderMovesTab prints; other
     * learn methods add nothing. Each non-empty group adds a 12-pixel header and 10 per move, and
     * the level and tm groups 3 more. For 4 level moves, no tm moves and 2 egg moves: 3 + (12 + 40
     * + 3) + (12 + 20) = 90.
     */
    private int calculateMovesHeight() {
        List<PokemonSpawnData.MoveData> allMoves = currentPokemon.spawnData.getMoves();
        if (allMoves.isEmpty()) return 30;

        int height = 3;
        int levelMovesCount = 0;
        int tmMovesCount = 0;
        int eggMovesCount = 0;

        for (PokemonSpawnData.MoveData move : allMoves) {
            // The string switch matches case-sensitively, so 'Level' falls into no group.
            switch (move.getLearnMethod()) {
                case "level": levelMovesCount++; break;
                case "tm": tmMovesCount++; break;
                case "egg": eggMovesCount++; break;
            }
        }

        if (levelMovesCount > 0) {
            height += 12 + (levelMovesCount * 10) + 3;
        }
        if (tmMovesCount > 0) {
            height += 12 + (tmMovesCount * 10) + 3;
        }
        if (eggMovesCount > 0) {
            height += 12 + (eggMovesCount * 10);
        }

        return height;
    }

    /**
     * Draws the model on a platform, then egg groups and abilities, and returns the y after the
     * last ability. The platform texture follows the first type and falls back to a plain one if
     * drawing throws. It clears and sets hoveredAbility, and since this tab is not scrolled,
     * anything below the content area is clipped away.
     */
    private int renderInfoTab(class_332 context, int zoneX, int currentY, int zoneWidth, int contentStartY, int availableHeight, int mouseX, int mouseY, float delta) {
        currentY += 3;

        int modelX = zoneX + 25;
        int modelY = currentY;

        // Dessiner d'abord la base de platform_base en arrière-plan
        int baseWidth = 96;
        int baseHeight = 32;
        // Centers the 96-pixel base under the 100-pixel model box, so baseX = modelX + 2, and
        // places it 47 pixels below the model top.
        int baseX = modelX + (100 - baseWidth) / 2;
        int baseY = modelY + 47;

        // Déterminer le type principal du Pokémon
        String primaryType = "normal";
        // Without spawn data or types the platform uses the normal variant.
        if (currentPokemon.spawnData != null && !currentPokemon.spawnData.getTypes().isEmpty()) {
            primaryType = currentPokemon.spawnData.getTypes().get(0).toLowerCase();
        }

        // Construire le chemin de la texture de plateforme selon le type
        class_2960 platformTexture = class_2960.method_60655("velmeno", "textures/gui/plat/platform_base_" + primaryType + ".png");

        try {
            context.method_25290(platformTexture,
                    baseX, baseY,
                    0.0f, 0.0f,
                    baseWidth, baseHeight,
                    baseWidth, baseHeight);
        } catch (Exception e) {
            // Fallback sur la texture normale si la texture spécifique n'est pas trouvée
            class_2960 fallback = class_2960.method_60655("velmeno", "textures/gui/plat/platform_base.png");
            context.method_25290(fallback,
                    baseX, baseY,
                    0.0f, 0.0f,
                    baseWidth, baseHeight,
                    baseWidth, baseHeight);
        }

        // modèle avec un scaling de 2.0f
        renderModel(context, currentPokemon, modelX, modelY, 100, 70, 2.0f, mouseX, mouseY, delta);
        // The model uses scale 2.0 against 1.0 in the list, and its 70-pixel box sets where the
        // next line starts.
        currentY += 70;

        if (currentPokemon.spawnData == null) {
            // Without spawn data only the platform and model are drawn.
            return currentY;
        }

        // Groupes d'œuf
        if (!currentPokemon.spawnData.getEggGroups().isEmpty()) {
            String eggTitle = "Groupes d'œuf:";
            context.method_25294(zoneX + 3, currentY, zoneX + 5, currentY + 10, 0xFF00AAFF);
            context.method_51433(this.field_22793, eggTitle, zoneX + 7, currentY, 0x000000, false);
            currentY += 10;

            for (String eggGroup : currentPokemon.spawnData.getEggGroups()) {
                // Translated through cobblemon.egggroup plus the lowercased name; a result that
                // still starts with that key prefix counts as missing and the raw name is shown.
                String translatedEggGroup = class_2561.method_43471("cobblemon.egggroup." + eggGroup.toLowerCase()).getString();
                if (translatedEggGroup.startsWith("cobblemon.egggroup.")) {
                    translatedEggGroup = eggGroup;
                }

                // Egg group lines outside the content area are skipped, while the titles are
                // always drawn and left to the clip.
                if (currentY >= contentStartY && currentY <= contentStartY + availableHeight) {
                    context.method_51433(this.field_22793, "• " + translatedEggGroup, zoneX + 5, currentY, 0xCCCCCC, false);
                }
                currentY += 9;
            }
        }

        // Talents (capacités)
        hoveredAbility = null;
        // The hover field was just cleared; this is the only place it is reset, and the ability
        // lines below may set it again for this frame.
        currentY += 1;
        String talentTitle = "Talents:";
        context.method_25294(zoneX + 3, currentY, zoneX + 5, currentY + 10, 0xFF00AAFF);
        context.method_51433(this.field_22793, talentTitle, zoneX + 7, currentY, 0x000000, false);

        // Each ability adds 10 pixels before it is drawn, so the first sits 10 below the title.
        for (int i = 0; i < currentPokemon.spawnData.getAbilities().size(); i++) {
            PokemonSpawnData.AbilityData ability = currentPokemon.spawnData.getAbilities().get(i);
            currentY += 10;

            // Traduire le nom du talent
            String abilityKey = "cobblemon.ability." + ability.getName().toLowerCase().replace(" ", "");
            String translatedAbility = class_2561.method_43471(abilityKey).getString();

            // Si la traduction ne fonctionne pas, utiliser le nom original
            if (translatedAbility.equals(abilityKey)) {
                translatedAbility = ability.getName();
            }

            // Hidden abilities get ' (HA)' and orange text; hover turns any ability yellow.
            String abilityName = translatedAbility + (ability.isHidden() ? " (HA)" : "");
            int textWidth = this.field_22793.method_1727(abilityName);

            // Hover needs the cursor over the text width, within the line's 10 pixels and inside
            // the content area.
            boolean isHovered = mouseX >= zoneX + 5 && mouseX <= zoneX + 5 + textWidth &&
                    mouseY >= currentY && mouseY <= currentY + 10 &&
                    mouseY >= contentStartY && mouseY <= contentStartY + availableHeight;

            int color = isHovered ? 0xFFFF00 : (ability.isHidden() ? 0xFF8800 : 0xFFFFFF);

            if (currentY >= contentStartY && currentY <= contentStartY + availableHeight) {
                context.method_51433(this.field_22793, abilityName, zoneX + 5, currentY, color, false);
            }

            if (isHovered) {
                hoveredAbility = ability;
            }
        }

        return currentY;
    }

    /**
     * Prints a title, then each evolution's display name in yellow followed by its conditions
     * through renderConditionLine, which returns the y after the lines it used. It clears
     * hoveredItemStack and hoveredMove first so the condition renderers can set them for this
     * frame.
     */
    private int renderEvolutionsTab(class_332 context, int zoneX, int currentY, int zoneWidth, int contentStartY, int availableHeight, int mouseX, int mouseY) {
        currentY += 3;
        hoveredItemStack = null;
        hoveredMove = null;

        context.method_25294(zoneX + 3, currentY, zoneX + 5, currentY + 10, 0xFF00AAFF);
        context.method_51433(this.field_22793, "Évolutions:", zoneX + 7, currentY, 0xFFFFFF, false);
        currentY += 12;

        // Récupérer les évolutions réelles depuis spawnData
        List<EvolutionInfo> evolutions = getEvolutions();

        if (evolutions.isEmpty()) {
            context.method_51433(this.field_22793, "Aucune évolution", zoneX + 5, currentY, 0x888888, false);
            currentY += 10;
        } else {
            for (EvolutionInfo evolution : evolutions) {
                // Only the name is skipped outside the content area; condition lines are always
                // drawn and left to the clip.
                if (currentY >= contentStartY && currentY <= contentStartY + availableHeight) {
                    context.method_51433(this.field_22793, "§e" + evolution.name, zoneX + 5, currentY, 0xFFFFFF, false);
                }
                currentY += 10;

                // Afficher chaque condition sur sa propre ligne
                String[] conditions = evolution.condition.split(" \\| ");
                for (String condition : conditions) {
                    currentY = renderConditionLine(context, condition.trim(), zoneX, currentY, mouseX, mouseY);
                }
                currentY += 5;
            }
        }

        return currentY;
    }

    /**
     * Renders one evolution condition, chosen by its prefix or exact text, and returns the y for
     * the next one. Branches are tested in order and the first match handles the line, e.g.
     * 'Capacité: X > Y' goes to the move branch, not the ' > ' branch. Most branches print one
     * 10-pixel line; the move, biome list, requirement and fallback branches wrap onto more lines
     * when the text passes 135 pixels, or 120 for biome lists.
     */
    private int renderConditionLine(class_332 context, String line, int zoneX, int currentY, int mouseX, int mouseY) {
        // Gérer les conditions avec icônes d'items
        if (line.startsWith("ITEM:")) {
            String itemId = line.substring(5);
            class_2960 identifier;

            // Bare ids try the cobblemon namespace first and then minecraft.
            if (itemId.contains(":")) {
                identifier = class_2960.method_60654(itemId);
            } else {
                // essayer avec cobblemon d'abord
                identifier = class_2960.method_60654("cobblemon:" + itemId);
            }

            // An unknown id yields the air item from the item registry rather than null, which is
            // why air counts as not found.
            class_1792 item = class_7923.field_41178.method_10223(identifier);

            // si l'item n'a pa été trouvé, essayer avec minecraft
            if ((item == null || item == class_1802.field_8162) && !itemId.contains(":")) {
                identifier = class_2960.method_60654("minecraft:" + itemId);
                item = class_7923.field_41178.method_10223(identifier);
            }

            if (item != null && item != class_1802.field_8162) {
                class_1799 stack = new class_1799(item);
                context.method_51433(this.field_22793, "  §7Doit tenir :", zoneX + 5, currentY, 0xAAAAAA, false);
                // The icon sits at a fixed zoneX + 70, 3 pixels above the text line's top; its
                // 16-pixel square is the hover box for the item tooltip.
                int itemX = zoneX + 70;
                int itemY = currentY - 3;
                context.method_51427(stack, itemX, itemY);

                if (mouseX >= itemX && mouseX <= itemX + 16 && mouseY >= itemY && mouseY <= itemY + 16) {
                    hoveredItemStack = stack;
                }
                return currentY + 10;
            } else {
                context.method_51433(this.field_22793, "  §7Doit tenir : " + itemId, zoneX + 5, currentY, 0xAAAAAA, false);
                return currentY + 10;
            }
        }

        if (line.startsWith("MOVETYPE:")) {
            String type = line.substring(9);
            String typeKey = "cobblemon.type." + type;
            String typeText = class_2561.method_43471(typeKey).getString();

            // Si la traduction échoue, utiliser le nom original avec majuscule
            if (typeText.equals(typeKey)) {
                // Fallback label with a raised first letter, e.g. 'fire' gives 'Fire'.
                typeText = type.substring(0, 1).toUpperCase() + type.substring(1);
            }

            String typeColor = getTypeColor(type);
            context.method_51433(this.field_22793, "  §7Attaque type " + typeColor + typeText, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        if (line.startsWith("Capacité: ")) {
            String moveName = line.substring(10);
            String translatedName = getTranslatedMoveName(moveName);
            int maxWidth = 135;
            String displayText = "  §7Doit connaître §e" + translatedName;

            // Longer than 135 pixels: the prompt goes on one line and the move name on the next,
            // each 10 pixels tall.
            if (this.field_22793.method_1727(displayText) > maxWidth) {
                // Texte trop long, le mettre sur deux lignes
                int yOffset = currentY;
                context.method_51433(this.field_22793, "  §7Doit connaître", zoneX + 5, yOffset, 0xAAAAAA, false);
                yOffset += 10;

                // Afficher le nom de la capacité avec effet de survol
                String moveText = "  " + translatedName;
                int textWidth = this.field_22793.method_1727(moveText);

                // The hover box covers the move name line; a hover links to the entry's own move
                // data by case-insensitive name, which fills the move tooltip, and a move the
                // entry does not list gives no tooltip.
                boolean isHovered = mouseX >= zoneX + 5 && mouseX <= zoneX + 5 + textWidth &&
                        mouseY >= yOffset && mouseY <= yOffset + 10;

                int color = isHovered ? 0xFFFF00 : 0xEEEE00;
                context.method_51433(this.field_22793, "  §e" + translatedName, zoneX + 5, yOffset, color, false);

                // Détecter le survol de la capacité
                if (isHovered && currentPokemon.spawnData != null) {
                    for (PokemonSpawnData.MoveData move : currentPokemon.spawnData.getMoves()) {
                        if (move.getName().equalsIgnoreCase(moveName)) {
                            hoveredMove = move;
                            break;
                        }
                    }
                }

                return yOffset + 10;
            } else {
                // Texte normal sur une ligne
                String moveText = "  Doit connaître " + translatedName;
                int textWidth = this.field_22793.method_1727(moveText);

                boolean isHovered = mouseX >= zoneX + 5 && mouseX <= zoneX + 5 + textWidth &&
                        mouseY >= currentY && mouseY <= currentY + 10;

                int color = isHovered ? 0xFFFF00 : 0xAAAAAA;
                context.method_51433(this.field_22793, displayText, zoneX + 5, currentY, color, false);

                // Détecter le survol de la capacité
                if (isHovered && currentPokemon.spawnData != null) {
                    for (PokemonSpawnData.MoveData move : currentPokemon.spawnData.getMoves()) {
                        if (move.getName().equalsIgnoreCase(moveName)) {
                            hoveredMove = move;
                            break;
                        }
                    }
                }

                return currentY + 10;
            }
        }

        if (line.startsWith("Météo: ")) {
            String weather = line.substring(7);
            // Raises only the first letter of the weather name, e.g. 'rain' gives 'Rain'.
            String weatherDisplay = weather.substring(0, 1).toUpperCase() + weather.substring(1);
            context.method_51433(this.field_22793, "  §7Météo: §b" + weatherDisplay, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        // Relations de type avec texte coloré
        if (line.contains(" > ")) {
            context.method_51433(this.field_22793, "  §7" + line, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        // Statistiques
        if (line.startsWith("Stat: ")) {
            context.method_51433(this.field_22793, "  §7" + line, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        if (line.equals("Stats spécifiques")) {
            context.method_51433(this.field_22793, "  §7" + line, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        if (line.startsWith("Structure: ")) {
            String structure = line.substring(11);
            String structDisplay = structure.substring(0, 1).toUpperCase() + structure.substring(1);
            context.method_51433(this.field_22793, "  §7Structure: §d" + structDisplay, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        if (line.startsWith("Progrès: ")) {
            String advancement = line.substring(9);
            String advDisplay = advancement.substring(0, 1).toUpperCase() + advancement.substring(1);
            context.method_51433(this.field_22793, "  §7Progrès: §a" + advDisplay, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        if (line.startsWith("Propriétés: ")) {
            String properties = line.substring(12);
            context.method_51433(this.field_22793, "  §7" + properties, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        // Génériques
        if (line.equals("Tient un objet") || line.equals("Dans une structure") ||
                line.equals("Capacité spécifique") || line.equals("Météo spécifique") ||
                line.equals("Avec progrès spécial") || line.equals("Propriétés spécifiques") ||
                line.equals("Après combat") || line.equals("Doit être shiny") ||
                line.equals("Doit être mâle") || line.equals("Doit être femelle") ||
                line.equals("Stats spécifiques")) {
            context.method_51433(this.field_22793, "  §7" + line, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        if (line.startsWith("MOONPHASE:")) {
            String phase = line.substring(10);
            // Underscores become spaces and only the first letter is raised, e.g. FULL_MOON gives
            // 'Full moon'.
            String phaseText = phase.replace("_", " ").toLowerCase();
            phaseText = phaseText.substring(0, 1).toUpperCase() + phaseText.substring(1);
            context.method_51433(this.field_22793, "  §7Phase lunaire: §d" + phaseText, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        if (line.startsWith("TIME:")) {
            String time = line.substring(5);
            String timeText = time.replace("_", " ").toLowerCase();
            timeText = timeText.substring(0, 1).toUpperCase() + timeText.substring(1);
            context.method_51433(this.field_22793, "  §7Heure: §e" + timeText, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        // A short list fits on one line; a longer one prints the label alone and then packs the ',
        // '-separated biomes into lines of at most 120 pixels, alternating yellow and gold.
        if (line.startsWith("BIOME:")) {
            String biomes = line.substring(6);
            int maxWidth = 120;
            int yOffset = currentY;

            String fullText = "  §7Biome §e" + biomes;

            if (this.field_22793.method_1727(fullText) <= maxWidth) {
                context.method_51433(this.field_22793, fullText, zoneX + 5, yOffset, 0xAAAAAA, false);
                return yOffset + 10;
            } else {
                // Afficher "Biome" seul sur sa ligne
                context.method_51433(this.field_22793, "  §7Biome ", zoneX + 5, yOffset, 0xAAAAAA, false);
                yOffset += 10;

                // Séparer les biomes
                String[] biomeList = biomes.split(", ");
                StringBuilder currentLine = new StringBuilder();

                for (int i = 0; i < biomeList.length; i++) {
                    String color = (i % 2 == 0) ? "§e" : "§6";

                    if (currentLine.length() == 0) {
                        currentLine = new StringBuilder("  " + color + biomeList[i]);
                    } else {
                        String testLine = currentLine.toString() + ", " + color + biomeList[i];
                        if (this.field_22793.method_1727(testLine) > maxWidth) {
                            context.method_51433(this.field_22793, currentLine.toString(), zoneX + 5, yOffset, 0xAAAAAA, false);
                            yOffset += 10;
                            currentLine = new StringBuilder("  " + color + biomeList[i]);
                        } else {
                            currentLine.append(", ").append(color).append(biomeList[i]);
                        }
                    }
                }

                if (currentLine.length() > 0) {
                    context.method_51433(this.field_22793, currentLine.toString(), zoneX + 5, yOffset, 0xAAAAAA, false);
                    yOffset += 10;
                }

                return yOffset;
            }
        }

        // Same layout as the BIOME branch, with the 'Hors biome' label.
        if (line.startsWith("BIOME_ANTI:")) {
            String biomes = line.substring(11);
            int maxWidth = 120;
            int yOffset = currentY;

            String fullText = "  §7Hors biome §e" + biomes;

            if (this.field_22793.method_1727(fullText) <= maxWidth) {
                context.method_51433(this.field_22793, fullText, zoneX + 5, yOffset, 0xAAAAAA, false);
                return yOffset + 10;
            } else {
                // Afficher "Hors biome" seul sur sa ligne
                context.method_51433(this.field_22793, "  §7Hors biome ", zoneX + 5, yOffset, 0xAAAAAA, false);
                yOffset += 10;

                // Séparer les biomes
                String[] biomeList = biomes.split(", ");
                StringBuilder currentLine = new StringBuilder();

                for (int i = 0; i < biomeList.length; i++) {
                    String color = (i % 2 == 0) ? "§e" : "§6";

                    if (currentLine.length() == 0) {
                        currentLine = new StringBuilder("  " + color + biomeList[i]);
                    } else {
                        String testLine = currentLine.toString() + ", " + color + biomeList[i];
                        if (this.field_22793.method_1727(testLine) > maxWidth) {
                            context.method_51433(this.field_22793, currentLine.toString(), zoneX + 5, yOffset, 0xAAAAAA, false);
                            yOffset += 10;
                            currentLine = new StringBuilder("  " + color + biomeList[i]);
                        } else {
                            currentLine.append(", ").append(color).append(biomeList[i]);
                        }
                    }
                }

                if (currentLine.length() > 0) {
                    context.method_51433(this.field_22793, currentLine.toString(), zoneX + 5, yOffset, 0xAAAAAA, false);
                    yOffset += 10;
                }

                return yOffset;
            }
        }

        // Shows only the last path segment, or the text after the last colon, with underscores as
        // spaces, e.g. 'minecraft:is_snowy' gives 'is snowy'.
        if (line.startsWith("BIOMTAG:")) {
            String biomePath = line.substring(8);
            String displayName = biomePath;
            if (biomePath.contains("/")) {
                String[] parts = biomePath.split("/");
                displayName = parts[parts.length - 1];
            } else if (biomePath.contains(":")) {
                displayName = biomePath.substring(biomePath.lastIndexOf(":") + 1);
            }
            displayName = displayName.replace("_", " ");

            context.method_51433(this.field_22793, "  §7Biome §b" + displayName, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        if (line.startsWith("BIOMTAG_ANTI:")) {
            String biomePath = line.substring(13);
            String displayName = biomePath;
            if (biomePath.contains("/")) {
                String[] parts = biomePath.split("/");
                displayName = parts[parts.length - 1];
            } else if (biomePath.contains(":")) {
                displayName = biomePath.substring(biomePath.lastIndexOf(":") + 1);
            }
            displayName = displayName.replace("_", " ");

            context.method_51433(this.field_22793, "  §7Hors biome §b" + displayName, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }

        // REQUIREMENT
        if (line.startsWith("REQ:")) {
            // Limit 3 keeps any further colons in the data, e.g. 'REQ:Level:30 or more' gives type
            // Level and data '30 or more'.
            String[] parts = line.split(":", 3);
            if (parts.length >= 2) {
                String reqType = parts[1];
                String data = parts.length > 2 ? parts[2] : "";

                String fullText = "  §6[" + reqType + "] §e" + data;
                int maxWidth = 135;

                // Too long for one line: the bracketed type goes first, then the data wrapped by
                // words at 135 pixels; with empty data only the type line is printed.
                if (this.field_22793.method_1727(fullText) > maxWidth) {
                    // Texte trop long, le mettre sur deux lignes
                    context.method_51433(this.field_22793, "  §6[" + reqType + "]", zoneX + 5, currentY, 0xFFAA00, false);
                    currentY += 10;

                    // Wrapper les données
                    if (!data.isEmpty()) {
                        String[] words = data.split(" ");
                        StringBuilder currentLine = new StringBuilder("  §e");
                        int yOffset = currentY;

                        for (String word : words) {
                            // The length test against 4 checks whether the line holds anything
                            // past its 4-character prefix of two spaces and a color code.
                            String testLine = currentLine.toString() + (currentLine.length() > 4 ? " " : "") + word;
                            if (this.field_22793.method_1727(testLine) > maxWidth && currentLine.length() > 4) {
                                context.method_51433(this.field_22793, currentLine.toString(), zoneX + 5, yOffset, 0xFFAA00, false);
                                yOffset += 10;
                                currentLine = new StringBuilder("  §e" + word);
                            } else {
                                if (currentLine.length() > 4) currentLine.append(" ");
                                currentLine.append(word);
                            }
                        }

                        if (currentLine.length() > 4) {
                            context.method_51433(this.field_22793, currentLine.toString(), zoneX + 5, yOffset, 0xFFAA00, false);
                            yOffset += 10;
                        }

                        return yOffset;
                    }

                    return currentY;
                } else {
                    // Texte normal sur une ligne
                    context.method_51433(this.field_22793, fullText, zoneX + 5, currentY, 0xFFAA00, false);
                    return currentY + 10;
                }
            }
        }

        // Texte par défaut pour les conditions non reconnues
        int maxWidth = 135;
        // Any condition no branch claims is printed as gray text, word-wrapped at 135 pixels when
        // needed, with the same 4-character prefix test.
        String displayText = "  §7" + line;

        if (this.field_22793.method_1727(displayText) > maxWidth) {
            // Texte trop long, le mettre sur plusieurs lignes
            String[] words = line.split(" ");
            StringBuilder currentLine = new StringBuilder("  §7");
            int yOffset = currentY;

            for (String word : words) {
                String testLine = currentLine.toString() + (currentLine.length() > 4 ? " " : "") + word;
                if (this.field_22793.method_1727(testLine) > maxWidth && currentLine.length() > 4) {
                    context.method_51433(this.field_22793, currentLine.toString(), zoneX + 5, yOffset, 0xAAAAAA, false);
                    yOffset += 10;
                    currentLine = new StringBuilder("  §7" + word);
                } else {
                    if (currentLine.length() > 4) currentLine.append(" ");
                    currentLine.append(word);
                }
            }

            if (currentLine.length() > 4) {
                context.method_51433(this.field_22793, currentLine.toString(), zoneX + 5, yOffset, 0xAAAAAA, false);
                yOffset += 10;
            }

            return yOffset;
        } else {
            context.method_51433(this.field_22793, "  §7" + line, zoneX + 5, currentY, 0xAAAAAA, false);
            return currentY + 10;
        }
    }
    /**
     * Prints one 18-pixel row per drop: the item icon, quantity, drop chance and an optional
     * colored source. Rows whose top lies outside the content area are skipped but still advance
     * by 18, keeping the layout equal to calculateDropsHeight. It clears hoveredItemStack first so
     * only an icon under the cursor in this frame sets it.
     */
    private int renderDropsTab(class_332 context, int zoneX, int currentY, int zoneWidth, int contentStartY, int availableHeight, int mouseX, int mouseY) {
        currentY += 3;
        hoveredItemStack = null;
        List<PokemonSpawnData.DropData> drops = currentPokemon.spawnData.getDrops();

        if (drops.isEmpty()) {
            context.method_51433(this.field_22793, "Aucun drop", zoneX + 5, currentY, 0x888888, false);
            return currentY + 10;
        } else {
            for (PokemonSpawnData.DropData drop : drops) {
                // The visibility test uses the row top only, so a row partly below the area is
                // still drawn and clipped.
                if (currentY < contentStartY || currentY > contentStartY + availableHeight) {
                    currentY += 18;
                    continue;
                }

                // Any exception while resolving or drawing ends in the catch, which prints the raw
                // id in red in place of the row.
                try {
                    // Chercher l'item dans le registre à partir de son identifiant
                    class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(drop.getItemId()));
                    if (item != null && item != class_1802.field_8162) {
                        class_1799 stack = new class_1799(item);
                        int itemX = zoneX + 5;
                        int itemY = currentY - 3;
                        context.method_51427(stack, itemX, itemY);

                        // Vérifier si le curseur est sur la tuile
                        if (mouseX >= itemX && mouseX <= itemX + 16 &&
                                mouseY >= itemY && mouseY <= itemY + 16) {
                            hoveredItemStack = stack;
                        }

                        // Format à conserver : x5-11 (3.0%) + source à droite
                        String quantityText;
                        // Equal bounds print one number, e.g. 'x1'; otherwise a range such as
                        // 'x5-11'.
                        if (drop.getMinQuantity() == drop.getMaxQuantity()) {
                            quantityText = "x" + drop.getMinQuantity();
                        } else {
                            quantityText = "x" + drop.getMinQuantity() + "-" + drop.getMaxQuantity();
                        }

                        // String.format uses the default locale, so the decimal separator may be a
                        // comma; 3 becomes '3.0%' in an English locale.
                        String percentText = String.format("%.1f%%", drop.getPercentage());

                        // Afficher le texte sur la même ligne
                        context.method_51433(this.field_22793, quantityText, zoneX + 25, currentY, 0xFFFFFF, false);
                        int afterQuantity = zoneX + 25 + this.field_22793.method_1727(quantityText) + 3;

                        // Afficher le pourcentage sur la même ligne
                        context.method_51433(this.field_22793, "§7(" + percentText + ")", afterQuantity, currentY, 0xAAAAAA, false);

                        // Afficher la source à droite
                        if (!drop.getSource().isEmpty()) {
                            // The source starts 3 pixels after the percentage, whose width is
                            // measured without its gray code prefix.
                            int afterPercent = afterQuantity + this.field_22793.method_1727("(" + percentText + ")") + 3;
                            // Kill and Nether are red, Capture and Overworld green, End purple,
                            // anything else gray.
                            String sourceColor = switch(drop.getSource()) {
                                case "Kill" -> "§c";
                                case "Capture" -> "§a";
                                case "Nether" -> "§c";
                                case "End" -> "§5";
                                case "Overworld" -> "§a";
                                default -> "§7";
                            };
                            context.method_51433(this.field_22793, sourceColor + drop.getSource(), afterPercent, currentY, 0xFFFFFF, false);
                        }
                    }
                    // An item missing from the registry still takes its row, as in calculateDropsHeight.
                    currentY += 18;
                } catch (Exception e) {
                    context.method_51433(this.field_22793, "§c" + drop.getItemId(), zoneX + 5, currentY, 0xFF5555, false);
                    currentY += 18;
                }
            }
        }

        return currentY;
    }
    /**
     * Splits the entry's moves into level, tm and egg groups and prints each non-empty group under
     * a header: 'Niv.' with level and name for level moves, a bullet and name for the others.
     * Moves with another learn method are not shown. Rows outside the content area are skipped but
     * still advance 10 pixels, so positions match calculateMovesHeight.
     */
    private int renderMovesTab(class_332 context, int zoneX, int currentY, int zoneWidth, int contentStartY, int availableHeight, int mouseX, int mouseY) {
        currentY += 3;

        hoveredMove = null;

        List<PokemonSpawnData.MoveData> allMoves = currentPokemon.spawnData.getMoves();

        if (allMoves.isEmpty()) {
            context.method_51433(this.field_22793, "Aucune attaque", zoneX + 5, currentY, 0x888888, false);
            return currentY + 10;
        }

        // Séparer les attaques par catégorie
        List<PokemonSpawnData.MoveData> levelMoves = new ArrayList<>();
        List<PokemonSpawnData.MoveData> tmMoves = new ArrayList<>();
        List<PokemonSpawnData.MoveData> eggMoves = new ArrayList<>();

        // Grouping keeps data order, and the level group is then sorted by level with a stable
        // sort, so moves at the same level keep that order.
        for (PokemonSpawnData.MoveData move : allMoves) {
            switch (move.getLearnMethod()) {
                case "level": levelMoves.add(move); break;
                case "tm": tmMoves.add(move); break;
                case "egg": eggMoves.add(move); break;
            }
        }

        // Trier les attaques par niveau
        levelMoves.sort((first, second) -> Integer.compare(first.getLevel(), second.getLevel()));

        // Afficher les attaques par niveau
        if (!levelMoves.isEmpty()) {
            context.method_25294(zoneX + 3, currentY, zoneX + 5, currentY + 10, 0xFF00AAFF);
            context.method_51433(this.field_22793, "Par niveau:", zoneX + 7, currentY, 0xFFFFFF, false);
            currentY += 12;

            for (PokemonSpawnData.MoveData move : levelMoves) {
                if (currentY < contentStartY || currentY > contentStartY + availableHeight) {
                    currentY += 10;
                    continue;
                }

                // Traduire le nom de l'attaque
                String translatedName = getTranslatedMoveName(move.getName());

                // Afficher le niveau et le nom de l'attaque
                String displayText = "Niv." + move.getLevel() + " - " + translatedName;
                int textWidth = this.field_22793.method_1727(displayText);

                // Vérifier si la souris survole le texte
                boolean isHovered = mouseX >= zoneX + 5 && mouseX <= zoneX + 5 + textWidth &&
                        mouseY >= currentY && mouseY <= currentY + 10 &&
                        mouseY >= contentStartY && mouseY <= contentStartY + availableHeight;

                // Hover needs the cursor over the text width, inside the row and inside the
                // content area; the hovered move fills the move tooltip drawn at the end of the
                // render method.
                int color = isHovered ? 0xFFFF00 : 0xCCCCCC;
                context.method_51433(this.field_22793, displayText, zoneX + 5, currentY, color, false);

                if (isHovered) {
                    hoveredMove = move;
                }

                currentY += 10;
            }
            currentY += 3;
        }

        // Afficher les attaques par CT/CS
        if (!tmMoves.isEmpty()) {
            context.method_25294(zoneX + 3, currentY, zoneX + 5, currentY + 10, 0xFF00AAFF);
            context.method_51433(this.field_22793, "CT/CS:", zoneX + 7, currentY, 0xFFFFFF, false);
            currentY += 12;

            for (PokemonSpawnData.MoveData move : tmMoves) {
                if (currentY < contentStartY || currentY > contentStartY + availableHeight) {
                    currentY += 10;
                    continue;
                }

                // Traduire le nom de l'attaque
                String translatedName = getTranslatedMoveName(move.getName());

                String displayText = "• " + translatedName;
                int textWidth = this.field_22793.method_1727(displayText);

                // Vérifier si la souris survole le texte
                boolean isHovered = mouseX >= zoneX + 5 && mouseX <= zoneX + 5 + textWidth &&
                        mouseY >= currentY && mouseY <= currentY + 10 &&
                        mouseY >= contentStartY && mouseY <= contentStartY + availableHeight;

                int color = isHovered ? 0xFFFF00 : 0xCCCCCC;
                context.method_51433(this.field_22793, displayText, zoneX + 5, currentY, color, false);

                if (isHovered) {
                    hoveredMove = move;
                }

                currentY += 10;
            }
            currentY += 3;
        }

        // Afficher les attaques d'œuf
        if (!eggMoves.isEmpty()) {
            context.method_25294(zoneX + 3, currentY, zoneX + 5, currentY + 10, 0xFF00AAFF);
            context.method_51433(this.field_22793, "Œuf:", zoneX + 7, currentY, 0xFFFFFF, false);
            currentY += 12;

            for (PokemonSpawnData.MoveData move : eggMoves) {
                if (currentY < contentStartY || currentY > contentStartY + availableHeight) {
                    currentY += 10;
                    continue;
                }

                // Traduire le nom de l'attaque
                String translatedName = getTranslatedMoveName(move.getName());

                String displayText = "• " + translatedName;
                int textWidth = this.field_22793.method_1727(displayText);

                // Vérifier si la souris survole le texte
                boolean isHovered = mouseX >= zoneX + 5 && mouseX <= zoneX + 5 + textWidth &&
                        mouseY >= currentY && mouseY <= currentY + 10 &&
                        mouseY >= contentStartY && mouseY <= contentStartY + availableHeight;

                int color = isHovered ? 0xFFFF00 : 0xCCCCCC;
                context.method_51433(this.field_22793, displayText, zoneX + 5, currentY, color, false);

                if (isHovered) {
                    hoveredMove = move;
                }

                currentY += 10;
            }
            currentY += 3;
        }

        return currentY;
    }

    /**
     * Same thumb math as the biome scrollbar, driven by infoContentScroll: for a 135-pixel track
     * and 270 pixels of content the thumb is 67 tall, and at full scroll 135 its top is 68 pixels
     * down.
     */
    private void renderInfoScrollbar(class_332 context, int x, int y, int height, int contentHeight) {
        int barWidth = 3;
        int maxScroll = Math.max(0, contentHeight - height);
        int barHeight = Math.max(20, (int)((float)height / contentHeight * height));
        int barY = y + (maxScroll > 0 ? (int)((float)infoContentScroll / maxScroll * (height - barHeight)) : 0);
        context.method_25294(x, y, x + barWidth, y + height, 0x40FFFFFF);
        int barColor = draggingInfoScrollbar ? 0xFFFFFF00 : 0xFFFFFFFF;
        context.method_25294(x, barY, x + barWidth, barY + barHeight, barColor);
    }
    /**
     * Builds display rows from the entry's evolution data: the target species' translated name,
     * plus the form in parentheses unless it is empty or 'normal', and the raw condition string
     * for the condition renderers. A form is lowercased after its first letter and reduced to a
     * region label when it contains one, e.g. 'ALOLAN' gives 'Alolan' and then 'Alola'. Without
     * spawn data it returns an empty list.
     */
    private List<EvolutionInfo> getEvolutions() {
        List<EvolutionInfo> evolutions = new ArrayList<>();

        if (currentPokemon == null || currentPokemon.spawnData == null) {
            return evolutions;
        }

        // Parcourir les données d'évolution du Pokémon
        for (PokemonSpawnData.EvolutionData evolutionData : currentPokemon.spawnData.getEvolutions()) {
            // Traduire le nom de l'espèce évoluée
            String translatedName = getTranslatedSpeciesName(evolutionData.getEvolvedSpecies());

            // Ajouter la forme si elle existe
            String formName = evolutionData.getEvolvedForm();
            if (formName != null && !formName.isEmpty() && !formName.equalsIgnoreCase("normal")) {
                // Capitaliser correctement la forme (première lettre majuscule, reste minuscule)
                String formDisplay = formName.substring(0, 1).toUpperCase() + formName.substring(1).toLowerCase();

                // Traduire les formes régionales communes
                if (formDisplay.contains("Alola")) {
                    formDisplay = "Alola";
                } else if (formDisplay.contains("Galar")) {
                    formDisplay = "Galar";
                } else if (formDisplay.contains("Hisui")) {
                    formDisplay = "Hisui";
                } else if (formDisplay.contains("Paldea")) {
                    formDisplay = "Paldea";
                }

                translatedName += " (" + formDisplay + ")";
            }

            evolutions.add(new EvolutionInfo(translatedName, evolutionData.getCondition()));
        }

        return evolutions;
    }

    /**
     * Looks up the species name key; when only the key comes back it returns the name with the
     * first letter raised and the rest lowered, e.g. 'MR_MIME' gives 'Mr_mime'. An exception, such
     * as from an empty name, returns the input unchanged.
     */
    private String getTranslatedSpeciesName(String speciesName) {
        try {
            // Essayer d'utiliser la clé de traduction Cobblemon
            String translationKey = "cobblemon.species." + speciesName.toLowerCase() + ".name";
            String translated = class_2561.method_43471(translationKey).getString();

            // Si la traduction retourne la clé elle-même, utiliser le nom capitalisé correctement
            if (!translated.equals(translationKey)) {
                return translated;
            }

            // Capitaliser correctement (première lettre majuscule, reste minuscule)
            return speciesName.substring(0, 1).toUpperCase() + speciesName.substring(1).toLowerCase();
        } catch (Exception e) {
            return speciesName;
        }
    }
    /**
     * Pairs a display name with the condition string, whose pieces are separated by ' | ' and
     * split again by the tab renderer and its height estimate.
     */
    private static class EvolutionInfo {
        String name;
        String condition;

        EvolutionInfo(String name, String condition) {
            this.name = name;
            this.condition = condition;
        }
    }

    /**
     * Draws an entry's cached model in a box; an entry without a renderable gets a faint red
     * rectangle inset 5 pixels. Widgets are cached by entry key plus box position and size, so
     * each scroll position of a list row makes its own widget, and none are removed while the
     * screen exists.
     */
    private void renderModel(class_332 context, PokeWikiScreen.PokemonEntry entry, int x, int y,
                             int width, int height, float scale, int mouseX, int mouseY, float delta) {
        String cacheKey = entry.getCacheKey();
        RenderablePokemon renderable = renderableCache.get(cacheKey);

        if (renderable == null) {
            context.method_25294(x + 5, y + 5, x + width - 5, y + height - 5, 0x40FF0000);
            return;
        }

        // Utiliser une clé de cache qui inclut la position et la taille
        String widgetKey = cacheKey + "_" + x + "_" + y + "_" + width + "_" + height;
        // Putting x, y, width and height in the key keeps one widget per placement, since each
        // widget is built with a fixed box.
        ModelWidget widget = modelWidgetCache.get(widgetKey);

        if (widget == null) {
            widget = new ModelWidget(x, y, width, height, renderable, scale, 25.0f, 0.0, false, false);
            modelWidgetCache.put(widgetKey, widget);
        }

        // Dessiner le widget
        widget.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Tests click targets in a fixed order and stops at the first hit: the search field, then for
     * the left button the tab icons, the three scrollbar thumbs, the biome tags and the list rows,
     * before passing the click to the base class. Layout numbers are recomputed here rather than
     * shared with the renderers, so moving a panel means changing both places.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Vérifier d'abord si la souris est sur le champ de recherche
        if (searchField.method_25370() || (mouseX >= searchField.method_46426() &&
                mouseX <= searchField.method_46426() + searchField.method_25368() &&
                mouseY >= searchField.method_46427() && mouseY <= searchField.method_46427() + 20)) {
            // Si on clique sur le champ, retourner à l'écran principal du wiki
            if (this.field_22787 != null) {
                // While the search field has focus, or when the click lands in its 20-pixel-tall
                // box, any button opens a new main wiki screen and consumes the click.
                this.field_22787.method_1507(new PokeWikiScreen());
            }
            return true;
        }

        // Everything below handles only the left button; other buttons that miss the search field
        // go straight to the base class.
        if (button == 0) {
            // Clic sur les onglets
            int zoneX = guiLeft + LEFT_LIST_WIDTH + 27 + 150;
            int zoneY = guiTop + 40;
            int zoneWidth = 150;
            int tabsY = zoneY + 5;
            int tabsX = zoneX + zoneWidth - TAB_WIDTH - 5;
            // Tab hit boxes start at zoneY + 5 with the 14-pixel pitch of renderInfoTabs; a click
            // selects the tab and resets its scroll to the top.
            for (int i = 0; i < InfoTab.values().length; i++) {
                InfoTab tab = InfoTab.values()[i];
                int currentTabY = tabsY + (i * (TAB_HEIGHT + 2));
                if (mouseX >= tabsX && mouseX < tabsX + TAB_WIDTH &&
                        mouseY >= currentTabY && mouseY < currentTabY + TAB_HEIGHT) {
                    selectedTab = tab;
                    infoContentScroll = 0; // Reset scroll
                    return true;
                }
            }

            // Début du drag (clic sur la scrollbar) pour la liste de gauche
            int scrollbarX = guiLeft + 16;
            int listY = guiTop + 15;
            int listHeight = 200;
            int maxScroll = Math.max(0, allPokemon.size() - (listHeight / ENTRY_HEIGHT));
            // The thumb is rebuilt with the formula of renderScrollbar, and the hit box spans from
            // 2 pixels left of scrollbarX to 8 pixels right of it.
            if (maxScroll > 0) {
                int barWidth = 8;
                int visibleEntries = listHeight / ENTRY_HEIGHT;
                int totalEntries = allPokemon.size();
                int barHeight = Math.max(20, (int)((float)visibleEntries / totalEntries * listHeight));
                int barY = listY + (int)((float)leftListScroll / maxScroll * (listHeight - barHeight));

                if (mouseX >= scrollbarX - 2 && mouseX <= scrollbarX + barWidth &&
                        mouseY >= barY && mouseY <= barY + barHeight) {
                    // Stores the start point for the drag handler and consumes the click.
                    draggingLeftScrollbar = true;
                    dragStartY = (int) mouseY;
                    dragStartScroll = leftListScroll;
                    return true;
                }
            }

            // Début du drag pour la scrollbar des biomes
            zoneX = guiLeft + LEFT_LIST_WIDTH + 27;
            zoneY = guiTop + 40;
            zoneWidth = 145;
            int zoneHeight = 175;
            // Uses a content top of zoneY + 19 and a 156-pixel track for the thumb position.
            int contentStartY = zoneY + 19;
            int availableHeight = zoneHeight - 19;
            int totalContentHeight = calculateTotalContentHeight(zoneWidth);
            if (totalContentHeight > availableHeight) {
                int scrollbarBiomeX = zoneX + zoneWidth - 2;
                int maxBiomeScroll = Math.max(0, totalContentHeight - availableHeight);
                if (maxBiomeScroll > 0) {
                    int barWidth = 8;
                    int barHeight = Math.max(20, (int)((float)availableHeight / totalContentHeight * availableHeight));
                    int barY = contentStartY + (int)((float)biomeZoneScroll / maxBiomeScroll * (availableHeight - barHeight));

                    if (mouseX >= scrollbarBiomeX - 2 && mouseX <= scrollbarBiomeX + barWidth &&
                            mouseY >= barY && mouseY <= barY + barHeight) {
                        draggingBiomeScrollbar = true;
                        dragStartY = (int) mouseY;
                        dragStartScroll = biomeZoneScroll;
                        return true;
                    }
                }
            }

            // Début du drag pour la scrollbar des informations
            if (selectedTab != InfoTab.INFO) {
                zoneX = guiLeft + LEFT_LIST_WIDTH + 27 + 150;
                zoneY = guiTop + 40;
                zoneWidth = 150;
                zoneHeight = 175;
                // zoneY + 35 is where renderRightInfoZone starts tab content; the track is that
                // content height minus 5, i.e. 135 pixels.
                int infoContentY = zoneY + 5 + 18 + 12;
                int infoContentHeight = zoneHeight - (infoContentY - zoneY);
                int totalInfoHeight = calculateTabContentHeight();

                if (totalInfoHeight > infoContentHeight - 5) {
                    int infoScrollbarX = zoneX + zoneWidth - 4;
                    int maxInfoScroll = Math.max(0, totalInfoHeight - (infoContentHeight - 5));
                    if (maxInfoScroll > 0) {
                        int barWidth = 8;
                        int barHeight = Math.max(20, (int)((float)(infoContentHeight - 5) / totalInfoHeight * (infoContentHeight - 5)));
                        int barY = infoContentY + (int)((float)infoContentScroll / maxInfoScroll * (infoContentHeight - 5 - barHeight));

                        if (mouseX >= infoScrollbarX - 2 && mouseX <= infoScrollbarX + barWidth &&
                                mouseY >= barY && mouseY <= barY + barHeight) {
                            draggingInfoScrollbar = true;
                            dragStartY = (int) mouseY;
                            dragStartScroll = infoContentScroll;
                            return true;
                        }
                    }
                }
            }

            // Clic sur une catégorie de biomes
            for (Map.Entry<String, int[]> entry : biomeClickZones.entrySet()) {
                // Only tags drawn in the last frame are in the map. Clicking the open tag closes
                // it, clicking another opens that one instead, and either way the biome scroll
                // returns to the top because the content height changes.
                int[] r = entry.getValue();
                if (mouseX >= r[0] && mouseX <= r[2] && mouseY >= r[1] && mouseY <= r[3]) {
                    String category = entry.getKey();
                    if (category.equals(selectedBiomeCategory)) {
                        selectedBiomeCategory = null;
                    } else {
                        selectedBiomeCategory = category;
                    }
                    biomeZoneScroll = 0;
                    return true;
                }
            }

            // Sélection dans la liste
            int listX = guiLeft + 22;
            listY = guiTop + 15;
            listHeight = 200;
            // Clicking any visible row, including the current entry, opens a new detail screen for
            // it with the same list; the new screen centers its own scroll.
            if (mouseX >= listX && mouseX < listX + LEFT_LIST_WIDTH &&
                    mouseY >= listY && mouseY < listY + listHeight) {
                for (int i = 0; i < allPokemon.size(); i++) {
                    // Row positions are computed exactly as in renderLeftList, and a row is hit
                    // when the cursor lies in its 40 pixels.
                    int y = listY + i * ENTRY_HEIGHT - leftListScroll * ENTRY_HEIGHT;

                    if (y + ENTRY_HEIGHT >= listY && y <= listY + listHeight) {
                        if (mouseY >= y && mouseY < y + ENTRY_HEIGHT) {
                            PokeWikiScreen.PokemonEntry clicked = allPokemon.get(i);

                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(new PokemonDetailScreen(clicked, allPokemon));
                            }

                            return true;
                        }
                    }
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }
    /**
     * Scrolls whichever panel is under the cursor: the left list by one row per event, the biome
     * and info panels by 5 pixels, each clamped to 0 and its maximum. Only the sign of
     * verticalAmount is used, so a large wheel delta still moves one step. Over the info panel
     * with the info tab selected it returns false without scrolling.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scroll pour la liste de gauche
        int listX = guiLeft + 22;
        int listY = guiTop + 15;
        int listHeight = 200;

        if (mouseX >= listX && mouseX <= listX + LEFT_LIST_WIDTH &&
                mouseY >= listY && mouseY <= listY + listHeight) {
            // Left-list scroll counts rows and is clamped to size - 5.
            int maxScroll = Math.max(0, allPokemon.size() - (listHeight / ENTRY_HEIGHT));

            if (verticalAmount > 0) {
                leftListScroll = Math.max(0, leftListScroll - 1);
            } else if (verticalAmount < 0) {
                leftListScroll = Math.min(maxScroll, leftListScroll + 1);
            }

            return true;
        }

        // Scroll pour la zone des biomes
        int zoneX = guiLeft + LEFT_LIST_WIDTH + 27;
        int zoneY = guiTop + 40;
        int zoneWidth = 145;
        int zoneHeight = 175;

        if (mouseX >= zoneX && mouseX <= zoneX + zoneWidth &&
                mouseY >= zoneY && mouseY <= zoneY + zoneHeight) {

            int totalContentHeight = calculateTotalContentHeight(zoneWidth);
            // Uses 156 pixels of visible height, as the biome thumb hit test does.
            int availableHeight = zoneHeight - 19;
            int maxScroll = Math.max(0, totalContentHeight - availableHeight);

            if (verticalAmount > 0) {
                biomeZoneScroll = Math.max(0, biomeZoneScroll - 5);
            } else if (verticalAmount < 0) {
                biomeZoneScroll = Math.min(maxScroll, biomeZoneScroll + 5);
            }

            return true;
        }

        // Scroll pour la zone d'information
        zoneX = guiLeft + LEFT_LIST_WIDTH + 27 + 150;
        zoneY = guiTop + 40;
        zoneWidth = 150;
        zoneHeight = 175;
        if (mouseX >= zoneX && mouseX <= zoneX + zoneWidth &&
                mouseY >= zoneY && mouseY <= zoneY + zoneHeight) {
            if (selectedTab == InfoTab.INFO) return false;

            int infoContentY = zoneY + 5 + 18 + 12;
            int infoContentHeight = zoneHeight - (infoContentY - zoneY);
            int totalInfoHeight = calculateTabContentHeight();
            // For a 180-pixel moves tab the maximum is 180 - 135 = 45 pixels.
            int maxScroll = Math.max(0, totalInfoHeight - (infoContentHeight - 5));

            if (verticalAmount > 0) {
                infoContentScroll = Math.max(0, infoContentScroll - 5);
            } else if (verticalAmount < 0) {
                infoContentScroll = Math.min(maxScroll, infoContentScroll + 5);
            }

            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    /**
     * Releasing the left button ends any scrollbar drag; the base class still receives the event.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            draggingLeftScrollbar = false;
            draggingBiomeScrollbar = false;
            draggingInfoScrollbar = false;
        }
        return super.method_25406(mouseX, mouseY, button);
    }
    /**
     * Maps vertical travel since the drag began onto scroll: the offset moves by travel divided by
     * the thumb's free track, times the maximum scroll, and is then clamped. For the left list
     * with 50 entries the thumb is 20 tall, the free track 180 and the maximum 45 rows, so
     * dragging 40 pixels moves 40 / 180 * 45 = 10 rows. Thumb size and maximum are recomputed on
     * each event.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0 && draggingLeftScrollbar) {
            int listY = guiTop + 15;
            int listHeight = 200;

            int maxScroll = Math.max(0, allPokemon.size() - (listHeight / ENTRY_HEIGHT));
            int visibleEntries = listHeight / ENTRY_HEIGHT;
            int totalEntries = allPokemon.size();
            int barHeight = Math.max(20, (int)((float)visibleEntries / totalEntries * listHeight));

            int mouseDelta = (int) mouseY - dragStartY;
            int scrollableHeight = listHeight - barHeight;

            // A thumb filling the whole track leaves no free track to map, so the drag changes
            // nothing.
            if (scrollableHeight > 0) {
                int scrollDelta = (int)((float)mouseDelta / scrollableHeight * maxScroll);
                leftListScroll = Math.max(0, Math.min(maxScroll, dragStartScroll + scrollDelta));
            }

            return true;
        }

        if (button == 0 && draggingBiomeScrollbar) {
            int zoneWidth = 145;
            int zoneHeight = 175;
            int totalContentHeight = calculateTotalContentHeight(zoneWidth);
            int availableHeight = zoneHeight - 19;
            int maxScroll = Math.max(0, totalContentHeight - availableHeight);

            int barHeight = Math.max(20, (int)((float)availableHeight / totalContentHeight * availableHeight));
            int mouseDelta = (int) mouseY - dragStartY;
            int scrollableHeight = availableHeight - barHeight;

            if (scrollableHeight > 0) {
                int scrollDelta = (int)((float)mouseDelta / scrollableHeight * maxScroll);
                biomeZoneScroll = Math.max(0, Math.min(maxScroll, dragStartScroll + scrollDelta));
            }
            return true;
        }

        if (button == 0 && draggingInfoScrollbar) {
            int zoneY = guiTop + 40;
            int zoneHeight = 175;
            int infoContentY = zoneY + 5 + 18 + 12;
            int infoContentHeight = zoneHeight - (infoContentY - zoneY);
            int totalInfoHeight = calculateTabContentHeight();
            int maxScroll = Math.max(0, totalInfoHeight - (infoContentHeight - 5));

            int barHeight = Math.max(20, (int)((float)(infoContentHeight - 5) / totalInfoHeight * (infoContentHeight - 5)));
            int mouseDelta = (int) mouseY - dragStartY;
            int scrollableHeight = infoContentHeight - 5 - barHeight;

            if (scrollableHeight > 0) {
                int scrollDelta = (int)((float)mouseDelta / scrollableHeight * maxScroll);
                infoContentScroll = Math.max(0, Math.min(maxScroll, dragStartScroll + scrollDelta));
            }
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Typed characters go to the search field first; when it accepts one, its change listener may
     * replace this screen.
     */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (searchField.method_25400(chr, modifiers)) {
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    /**
     * The search field sees keys first, so a key it handles never reaches the Escape check.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (searchField.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Échap : retour à l'écran principal du wiki
        if (keyCode == 256) {
            // Escape, key code 256, opens a new main wiki screen instead of closing the screen.
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new PokeWikiScreen());
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    /**
     * Looks up cobblemon.move plus the lowercased name, e.g. 'Tackle' checks
     * cobblemon.move.tackle; when the lookup returns the key itself, the original name is shown.
     */
    private String getTranslatedMoveName(String moveName) {
        String moveKey = "cobblemon.move." + moveName.toLowerCase();
        String translated = class_2561.method_43471(moveKey).getString();

        if (translated.equals(moveKey)) {
            return moveName;
        }

        return translated;
    }

    /**
     * Same lookup with a .desc suffix; a missing translation gives a fixed French notice instead
     * of the key.
     */
    private String getMoveDescription(String moveName) {
        String descKey = "cobblemon.move." + moveName.toLowerCase() + ".desc";
        String description = class_2561.method_43471(descKey).getString();

        if (description.equals(descKey)) {
            return "Aucune description disponible";
        }

        return description;
    }

    /**
     * Returns a formatting code for each of 18 type names, matched case-insensitively, and white
     * for anything else; several types share a code, e.g. fighting, ground and rock all use gold.
     */
    private String getTypeColor(String type) {
        return switch (type.toLowerCase()) {
            case "normal" -> "§7";
            case "fire" -> "§c";
            case "water" -> "§9";
            case "electric" -> "§e";
            case "grass" -> "§a";
            case "ice" -> "§b";
            case "fighting" -> "§6";
            case "poison" -> "§5";
            case "ground" -> "§6";
            case "flying" -> "§b";
            case "psychic" -> "§d";
            case "bug" -> "§a";
            case "rock" -> "§6";
            case "ghost" -> "§5";
            case "dragon" -> "§5";
            case "dark" -> "§8";
            case "steel" -> "§7";
            case "fairy" -> "§d";
            default -> "§f";
        };
    }


    /**
     * Returning false keeps the game running while this screen is open instead of pausing it in
     * single-player.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
