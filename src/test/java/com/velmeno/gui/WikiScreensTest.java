package com.velmeno.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velmeno.TestGame;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class WikiScreensTest {
    private static Launcher game;

    @BeforeAll
    static void start() throws IOException {
        game = TestGame.firstStart();
    }

    private static List<String> frame() {
        game.render();
        return game.lastFrameText;
    }

    @Test
    void theWikiListsTheSyncedEntriesInDexOrderAndSearchNarrowsThem() throws Exception {
        assertEquals(List.of("charmander", "charmeleon", "vulpix", "vulpix_alola", "ninetales", "ninetales_alola", "zapdos", "zapdos_galar"),
                new PokeWikiScreen().getAllPokemonEntries().stream().map(PokeWikiScreen.PokemonEntry::getCacheKey).toList());

        game.perform("/pokewiki");
        assertTrue(frame().containsAll(List.of("#4 Charmander", "#38 Ninetales Alola", "#145 Zapdos")));

        // The French name is searched too
        game.perform("type goup");
        List<String> shown = frame().stream().filter(text -> text.startsWith("#")).toList();
        assertEquals(List.of("#37 Vulpix", "#37 Vulpix Alola"), shown);
    }

    @Test
    void aClickOnAnEntryOpensItsPage() throws Exception {
        game.perform("/pokewiki");
        game.perform("type alola");
        assertEquals("screen: PokemonDetailScreen \"Ninetales Alola\"", game.perform("click 200 97"));
    }

    @Test
    void theDetailScreenAnswersClicksAndEscape() throws Exception {
        game.perform("/pokewiki charmander");
        assertFalse(frame().contains("Évolutions:"));
        game.perform("click 400 84");
        assertTrue(frame().contains("Évolutions:"));

        assertFalse(frame().contains("Stony Peaks"));
        game.perform("click 140 82");
        assertTrue(frame().containsAll(List.of("Spawn:", "Stony Peaks", "Jour")));

        assertEquals("screen: PokemonDetailScreen \"Charmeleon\"", game.perform("click 80 90"));
        // Tab focuses the search field, which jumps to the first match
        game.perform("key 258");
        assertEquals("screen: PokemonDetailScreen \"Zapdos\"", game.perform("type z"));
        assertEquals("screen: PokeWikiScreen \"Creature Wiki\"", game.perform("key 256"));
    }

    @Test
    void theLeftListOfTheLastEntryStaysFull() throws Exception {
        game.perform("/pokewiki zapdos_galar");
        // Eight entries, five rows: the top row shows the fourth entry
        assertEquals("screen: PokemonDetailScreen \"Vulpix Alola\"", game.perform("click 80 50"));
    }

    @Test
    void anEntryCaughtInTheClientPokedexIsCaught() throws Exception {
        assertFalse(new PokeWikiScreen().findEntryByKey("vulpix_alola").isCaught());
        game.perform("catch vulpix");
        assertTrue(new PokeWikiScreen().findEntryByKey("vulpix_alola").isCaught());
    }
}
