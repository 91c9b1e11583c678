// Stand-in for Cobblemon's Learnset: the moves a species or form learns, grouped by how.
package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Learnset {
    private final Map<Integer, List<MoveTemplate>> levelUpMoves;
    private final List<MoveTemplate> tmMoves;
    private final List<MoveTemplate> eggMoves;
    private final List<MoveTemplate> tutorMoves;

    public Learnset(Map<Integer, List<MoveTemplate>> levelUpMoves, List<MoveTemplate> tmMoves,
                    List<MoveTemplate> eggMoves, List<MoveTemplate> tutorMoves) {
        this.levelUpMoves = Collections.unmodifiableMap(new TreeMap<>(levelUpMoves));
        this.tmMoves = List.copyOf(tmMoves);
        this.eggMoves = List.copyOf(eggMoves);
        this.tutorMoves = List.copyOf(tutorMoves);
    }

    /** Level → moves learnt at that level, in ascending level order. */
    public Map<Integer, List<MoveTemplate>> getLevelUpMoves() {
        return levelUpMoves;
    }

    public List<MoveTemplate> getTmMoves() {
        return tmMoves;
    }

    public List<MoveTemplate> getEggMoves() {
        return eggMoves;
    }

    public List<MoveTemplate> getTutorMoves() {
        return tutorMoves;
    }
}
