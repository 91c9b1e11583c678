// Stand-in for Cobblemon's ClientPokedexManager: the client's dex records, by species id.
package com.cobblemon.mod.common.api.storage.player.client;

import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord;
import net.minecraft.class_2960;

import java.util.HashMap;
import java.util.Map;

public class ClientPokedexManager {
    private final Map<class_2960, SpeciesDexRecord> speciesRecords = new HashMap<>();

    /** Mutable. */
    public Map<class_2960, SpeciesDexRecord> getSpeciesRecords() {
        return speciesRecords;
    }
}
