/*
 * Checks that an unparsable legendary form visibility file is left unchanged by a server start and
 * hides nothing, so "zapdos_galar" is still built.
 */
package com.velmeno.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velmeno.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LegendaryFormConfigTest {

    @Test
    void aFileThatCannotBeReadIsKeptAndHidesNothing() throws Exception {
        TestGame.clearGeneratedConfig();
        Files.createDirectories(TestGame.CONFIG);
        Path file = TestGame.CONFIG.resolve("legendary_form_visibility.json");
        // One closing brace short, so the file is not valid JSON.
        String unfinished = "{\"legendaryFormVisibility\": {\"zapdos\": {\"galar\": false}}";
        Files.writeString(file, unfinished);
        standin.Launcher.start();

        assertEquals(unfinished, Files.readString(file));
        assertTrue(SpawnDataCache.getServerCache().containsKey("zapdos_galar"));
    }
}
