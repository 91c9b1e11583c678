/*
 * Starts the test game once and reads the server spawn cache to check how one creature's entry is
 * built, field by field. It also checks that a regional form gets its own entry under the key
 * species_form, with its own types, biomes, time ranges and evolution.
 */
package com.velmeno.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velmeno.TestGame;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpawnDataCacheTest {

    @BeforeAll
    static void start() throws IOException {
        TestGame.firstStart();
    }

    @Test
    void serverStartBuildsTheEntryOfACreature() {
        PokemonSpawnData charmander = SpawnDataCache.getServerCache().get("charmander");

        // The species keeps its capitals while the cache key is lower case, and a base form has a
        // null form.
        assertEquals("Charmander", charmander.getSpecies());
        assertNull(charmander.getForm());
        assertEquals("Salamèche", charmander.getTranslatedNameFr());
        assertEquals("Charmander", charmander.getTranslatedNameEn());
        assertEquals(4, charmander.getDexNumber());
        assertEquals(List.of("fire"), charmander.getTypes());
        assertEquals(List.of("monster", "dragon"), charmander.getEggGroups());
        // getBiomes keeps the raw tag, while getRealBiomesByCategory maps the tag's category,
        // mountain, to concrete biome ids.
        assertEquals(List.of("cobblemon:is_mountain"), charmander.getBiomes());
        assertEquals(Map.of("mountain", List.of("minecraft:stony_peaks")), charmander.getRealBiomesByCategory());
        assertEquals(List.of("day"), charmander.getTimeRanges());

        // Index 1 is the hidden one, so abilities keep the pool's order, and the description is a
        // key rather than translated text.
        PokemonSpawnData.AbilityData hidden = charmander.getAbilities().get(1);
        assertEquals("solarpower/cobblemon.ability.solarpower.desc/true", hidden.getName() + "/" + hidden.getDescription() + "/" + hidden.isHidden());
        // Each move is flattened to name, type, category, power, accuracy, pp, learn method and
        // level. TM and egg moves carry level 0, and the status move has power and accuracy 0.
        assertEquals(List.of("scratch normal physical 40 100 35 level 1", "ember fire special 40 100 25 level 4",
                        "flamethrower fire special 90 100 15 tm 0", "dragondance dragon status 0 0 20 egg 0"),
                charmander.getMoves().stream().map(m -> String.join(" ", m.getName(), m.getType(), m.getDamageCategory(),
                        "" + m.getPower(), "" + m.getAccuracy(), "" + m.getPp(), m.getLearnMethod(), "" + m.getLevel())).toList());
        PokemonSpawnData.DropData drop = charmander.getDrops().get(0);
        // The source prints between quotes as '', so it is an empty string, not null, which would
        // print as null.
        assertEquals("minecraft:charcoal 1-2 25.0 ''", drop.getItemId() + " " + drop.getMinQuantity() + "-" + drop.getMaxQuantity()
                + " " + drop.getPercentage() + " '" + drop.getSource() + "'");

        PokemonSpawnData.EvolutionData evolution = charmander.getEvolutions().get(0);
        assertEquals("charmeleon", evolution.getEvolvedSpecies());
        assertNull(evolution.getEvolvedForm());
        // The condition joins every requirement with " | ", starting with the level as Niveau 16
        // and followed by tagged parts such as TIME:, BIOMTAG:, MOONPHASE: and ITEM:.
        assertEquals("Niveau 16 | TIME:night | BIOMTAG:cobblemon:is_forest | BIOME_ANTI:minecraft:desert | MOONPHASE:FULL_MOON"
                + " | MOVETYPE:fire | Capacité: ember | Météo: pluie | REQ:friendship:160 | ITEM:minecraft:charcoal", evolution.getCondition());
    }

    @Test
    void aRegionalFormHasItsOwnSpawnsAndEvolution() {
        PokemonSpawnData vulpix = SpawnDataCache.getServerCache().get("vulpix");
        PokemonSpawnData alola = SpawnDataCache.getServerCache().get("vulpix_alola");

        // The base entry holds only base spawns; the Alola spawns, types and times appear only on
        // vulpix_alola.
        assertEquals(List.of("cobblemon:is_forest", "minecraft:plains"), vulpix.getBiomes());
        assertEquals(List.of("day"), vulpix.getTimeRanges());
        assertEquals("ITEM:cobblemon:fire_stone", vulpix.getEvolutions().get(0).getCondition());

        assertEquals("Alola", alola.getForm());
        assertEquals(List.of("ice"), alola.getTypes());
        assertEquals(List.of("cobblemon:is_snowy", "minecraft:ice_spikes"), alola.getBiomes());
        assertEquals(List.of("night", "dusk"), alola.getTimeRanges());
        // The form's evolution points at the same form of the evolved species and needs a
        // different stone.
        assertEquals("ninetales Alola ITEM:cobblemon:ice_stone", alola.getEvolutions().get(0).getEvolvedSpecies() + " "
                + alola.getEvolutions().get(0).getEvolvedForm() + " " + alola.getEvolutions().get(0).getCondition());
    }
}
