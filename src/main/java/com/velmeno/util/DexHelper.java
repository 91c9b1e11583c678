/*
 * Answers, on the client, whether the local player's Pokédex records a species as caught. The name
 * is lowercased and resolved to a Cobblemon species, and that species' resource identifier keys
 * into the client Pokédex records. A missing link anywhere on that path gives false rather than an
 * error.
 */
package com.velmeno.util;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.player.client.ClientPokedexManager;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Locale;

import net.minecraft.class_310;

public class DexHelper {

    public static boolean isCaught(String speciesName) {
        try {
            class_310 client = class_310.method_1551();
            // Without a running client or a player there is no Pokédex to read, so the answer is
            // false.
            if (client == null || client.field_1724 == null) {
                return false;
            }

            // Convert name to lowercase for Cobblemon API (it expects lowercase names like "bulbasaur")
            String normalizedName = speciesName.toLowerCase(Locale.ROOT);

            // Get the species from Cobblemon
            Species species = PokemonSpecies.INSTANCE.getByName(normalizedName);
            // The name above is lowercased with Locale.ROOT, so "Bulbasaur" maps to "bulbasaur"
            // under any default locale; an unknown name gives no species.
            if (species == null) {
                return false;
            }

            // Get the client pokedex data
            ClientPokedexManager pokedexData = CobblemonClient.INSTANCE.getClientPokedexData();
            if (pokedexData == null) {
                return false;
            }

            // Check if the player has caught this species
            SpeciesDexRecord speciesRecord = pokedexData.getSpeciesRecords()
                    .get(species.getResourceIdentifier());

            // A species with no record counts as not caught.
            if (speciesRecord == null) {
                return false;
            }

            PokedexEntryProgress knowledge = speciesRecord.getKnowledge();
            // Three tests count as caught: the CAUGHT value itself, any value whose name contains
            // CAUGHT, or an ordinal of 2 or more. A null knowledge makes name() throw, and the
            // catch turns that into false.
            return knowledge == PokedexEntryProgress.CAUGHT || knowledge.name().contains("CAUGHT") || knowledge.ordinal() >= 2;
        } catch (Exception e) {
            return false;
        }
    }

}
