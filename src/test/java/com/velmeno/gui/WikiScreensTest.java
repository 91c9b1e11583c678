/*
 * Drives the wiki screens through the launcher's scripted commands, typing, clicks, key codes and
 * scrolls, and reads the text drawn in each rendered frame. A companion config entry for Ninetales
 * is added before the single game start that the tests share. Because the game persists between
 * tests, most tests first open their own screen with /pokewiki.
 */
package com.velmeno.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velmeno.TestGame;

import fr.pepefab.ucgeneralfabric.Config.LegendarySpawnConfig;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class WikiScreensTest {
    private static Launcher game;

    @BeforeAll
    static void start() throws IOException {
        // The companion config gives Ninetales a biome, a biome under a folder and a long description
        LegendarySpawnConfig.LegendarySpawnEntry ninetales = new LegendarySpawnConfig.LegendarySpawnEntry();
        ninetales.pokemonName = "ninetales";
        ninetales.biome = List.of("minecraft:plains", "natural/minecraft:forest");
        ninetales.descriptionSpawnNonNaturel = "Feunard apparaît la nuit près d'un feu de camp laissé sans surveillance,"
                + " quand un joueur porte une Pierre Feu et attend en silence jusqu'à l'aube au bord d'une forêt ancienne."
                + " Ses neuf queues brillent alors dans le noir. Puis il part.";
        // This is added to the shared config instance before firstStart, so the start builds
        // Ninetales' entry with it.
        LegendarySpawnConfig.INSTANCE.legendarySpawns.add(ninetales);
        game = TestGame.firstStart();
    }

    /**
     * Renders once and returns the text of that frame; it is called after an action to see the new
     * state.
     */
    private static List<String> frame() {
        game.render();
        return game.lastFrameText;
    }

    @Test
    void theWikiListsTheSyncedEntriesInDexOrderAndSearchNarrowsThem() throws Exception {
        // Entries are ordered by dex number, each form right after its base entry, which gives
        // eight keys in all.
        assertEquals(List.of("charmander", "charmeleon", "vulpix", "vulpix_alola", "ninetales", "ninetales_alola", "zapdos", "zapdos_galar"),
                new PokeWikiScreen().getAllPokemonEntries().stream().map(PokeWikiScreen.PokemonEntry::getCacheKey).toList());

        game.perform("/pokewiki");
        assertTrue(frame().containsAll(List.of("#4 Charmander", "#38 Ninetales Alola", "#145 Zapdos")));

        // The French name is searched too
        game.perform("type goup");
        // Only rows starting with # are entries, so other frame text is dropped. Since "goup" is
        // in neither English name, both matches come from the French name.
        List<String> shown = frame().stream().filter(text -> text.startsWith("#")).toList();
        assertEquals(List.of("#37 Vulpix", "#37 Vulpix Alola"), shown);
    }

    @Test
    void aClickOnAnEntryOpensItsPage() throws Exception {
        game.perform("/pokewiki");
        game.perform("type alola");
        // With the list narrowed by "alola", the click at 200,97 lands on the Ninetales Alola row,
        // and the perform result names the opened screen and its title.
        assertEquals("screen: PokemonDetailScreen \"Ninetales Alola\"", game.perform("click 200 97"));
    }

    @Test
    void theDetailScreenAnswersClicksAndEscape() throws Exception {
        game.perform("/pokewiki charmander");
        // The evolutions section stays hidden until the click at 400,84 opens it.
        assertFalse(frame().contains("Évolutions:"));
        game.perform("click 400 84");
        assertTrue(frame().contains("Évolutions:"));

        assertFalse(frame().contains("Stony Peaks"));
        // The click at 140,82 opens the spawn details, which show the real biome's readable name
        // and the time range in French.
        game.perform("click 140 82");
        assertTrue(frame().containsAll(List.of("Spawn:", "Stony Peaks", "Jour")));

        // A click in the left list opens another entry's page directly.
        assertEquals("screen: PokemonDetailScreen \"Charmeleon\"", game.perform("click 80 90"));
        // Tab focuses the search field, which jumps to the first match
        game.perform("key 258");
        assertEquals("screen: PokemonDetailScreen \"Zapdos\"", game.perform("type z"));
        // The new page keeps the query, so it can go on
        assertEquals("screen: PokemonDetailScreen \"Zapdos Galar\"", game.perform("type apdos g"));
        assertTrue(frame().contains("zapdos g"));
        // Key code 256, GLFW's Escape, leaves the detail page for the list.
        assertEquals("screen: PokeWikiScreen \"Creature Wiki\"", game.perform("key 256"));
    }

    @Test
    void theDescriptionFollowsTheBiomesAndTheLeftTagsDetailsScroll() throws Exception {
        game.perform("/pokewiki ninetales");
        // A biome under a folder is shown by its id
        assertTrue(frame().containsAll(List.of("Forest", "Plains", "Feunard apparaît la")));

        // The same click as on Charmander's page opens the spawn details, whose list scrolls with
        // the mouse over the left side.
        game.perform("click 140 82");
        for (int i = 0; i < 4; i++) {
            game.perform("scroll 180 150 -1");
        }
        assertFalse(frame().contains("Plains"));
    }

    @Test
    void theLeftListOfTheLastEntryStaysFull() throws Exception {
        game.perform("/pokewiki zapdos_galar");
        // Eight entries, five rows: the top row shows the fourth entry
        assertEquals("screen: PokemonDetailScreen \"Vulpix Alola\"", game.perform("click 80 50"));
    }

    @Test
    void anEntryCaughtInTheClientPokedexIsCaught() throws Exception {
        // A fresh screen reads the catch state each time, and catching the base species also marks
        // its Alola form caught.
        assertFalse(new PokeWikiScreen().findEntryByKey("vulpix_alola").isCaught());
        game.perform("catch vulpix");
        assertTrue(new PokeWikiScreen().findEntryByKey("vulpix_alola").isCaught());
    }
}
