// Stand-in for Cobblemon's SpeciesDexRecord: the player's dex knowledge of one species.
package com.cobblemon.mod.common.api.pokedex;

import net.minecraft.class_2960;

public class SpeciesDexRecord {
    private final class_2960 id;
    private PokedexEntryProgress knowledge = PokedexEntryProgress.NONE;

    public SpeciesDexRecord(class_2960 id) {
        this.id = id;
    }

    public PokedexEntryProgress getKnowledge() {
        return knowledge;
    }

    /** Stand-in only: lets the launcher record a catch. */
    public void setKnowledge(PokedexEntryProgress knowledge) {
        this.knowledge = knowledge;
    }
}
