/*
 * Checks the server-to-client sync of spawn data and the /pokewiki command on one game started
 * once for the class. describe flattens every field of an entry into a string so that a server
 * entry and its decoded client copy compare by content, even though they are separate objects. One
 * test syncs a smaller map to show the wiki follows the new data, then resends the full data so
 * later tests see it again.
 */
package com.velmeno.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velmeno.TestGame;
import com.velmeno.data.PokemonSpawnData;
import com.velmeno.data.SpawnDataCache;
import com.velmeno.gui.PokeWikiScreen;
import com.velmeno.gui.PokemonDetailScreen;

import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_2540;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class ModStartTest {
    private static Launcher game;

    @BeforeAll
    static void start() throws IOException {
        game = TestGame.firstStart();
    }

    /** Every field of an entry, maps sorted, so that two copies compare equal. */
    private static String describe(PokemonSpawnData d) {
        // String.valueOf turns a null form, name or description into "null", so a null on either
        // side still compares instead of throwing.
        StringBuilder s = new StringBuilder(String.join("/", d.getSpecies(), String.valueOf(d.getForm()),
                String.valueOf(d.getTranslatedNameFr()), String.valueOf(d.getTranslatedNameEn()), String.valueOf(d.getDexNumber()),
                String.valueOf(d.getDescriptionSpawnNonNaturel())));
        s.append(d.getBiomes()).append(d.getEggGroups()).append(d.getTypes()).append(d.getTimeRanges())
                .append(new TreeMap<>(d.getRealBiomesByCategory()));
        d.getAbilities().forEach(a -> s.append(a.getName()).append(a.getDescription()).append(a.isHidden()));
        d.getMoves().forEach(m -> s.append(m.getName()).append(m.getType()).append(m.getDamageCategory()).append(m.getPower())
                .append(m.getAccuracy()).append(m.getPp()).append(m.getLearnMethod()).append(m.getLevel()));
        d.getDrops().forEach(x -> s.append(x.getItemId()).append(x.getMinQuantity()).append(x.getMaxQuantity())
                .append(x.getPercentage()).append(x.getSource()));
        d.getEvolutions().forEach(e -> s.append(e.getEvolvedSpecies()).append(e.getEvolvedForm()).append(e.getCondition()));
        return s.toString();
    }

    @Test
    void joiningSyncsTheServerDataToTheClientAsBytes() {
        Map<String, PokemonSpawnData> server = SpawnDataCache.getServerCache();
        Map<String, PokemonSpawnData> client = SpawnDataCache.getClientCache();
        assertFalse(server.isEmpty());
        // Separate map and entry objects show the client holds decoded copies, not the server's
        // own objects.
        assertNotSame(server, client);
        assertEquals(server.keySet(), client.keySet());
        for (String key : server.keySet()) {
            assertNotSame(server.get(key), client.get(key));
            assertEquals(describe(server.get(key)), describe(client.get(key)), key);
        }
    }

    @Test
    void aNewSyncDropsTheWikiScreenCache() {
        assertTrue(new PokeWikiScreen().getAllPokemonEntries().stream().anyMatch(e -> e.getCacheKey().equals("charmeleon")));

        // This is a copy, so removing charmeleon leaves the server cache whole.
        Map<String, PokemonSpawnData> fewer = new LinkedHashMap<>(SpawnDataCache.getServerCache());
        fewer.remove("charmeleon");
        // After this send, a new PokeWikiScreen lists without charmeleon, so the wiki's cached
        // entries must be dropped when the packet arrives.
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(game.player, new SyncSpawnDataPacket(fewer));

        assertFalse(new PokeWikiScreen().getAllPokemonEntries().stream().anyMatch(e -> e.getCacheKey().equals("charmeleon")));
        // Resends the full server data so tests that run after this one still find charmeleon.
        SyncSpawnDataPacket.sendToClient(game.player, game.server);
    }

    @Test
    void pokewikiOpensTheWikiOrTheAskedEntry() throws Exception {
        assertEquals("screen: PokeWikiScreen \"Creature Wiki\"", game.perform("/pokewiki"));

        game.perform("/pokewiki vulpix_alola");
        PokemonDetailScreen detail = assertInstanceOf(PokemonDetailScreen.class, game.client.field_1755);
        // The title joins the display name and the form, as in Vulpix Alola.
        assertEquals("Vulpix Alola", detail.method_25440().getString());

        // An unknown key falls back to the wiki list instead of failing.
        game.perform("/pokewiki nosuch");
        assertInstanceOf(PokeWikiScreen.class, game.client.field_1755);
    }

    @Test
    void aCompressedLengthPastTheBufferIsRefused() {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The first value stands for the compressed length, 1000, while only four bytes follow it.
        buf.method_53002(1000);
        buf.method_52983(new byte[] {1, 2, 3, 4});

        // Decoding wraps the IOException in a RuntimeException, so the test checks the cause.
        RuntimeException e = assertThrows(RuntimeException.class, () -> SyncSpawnDataPacket.CODEC.decode(buf));
        assertInstanceOf(IOException.class, e.getCause());
    }
}
