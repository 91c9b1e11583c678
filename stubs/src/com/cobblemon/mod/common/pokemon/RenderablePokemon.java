// Stand-in for Cobblemon's RenderablePokemon: what a model widget needs to show a creature.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_1799;

import java.util.Set;

public class RenderablePokemon {
    private final Species species;
    private final Set<String> aspects;
    private final class_1799 heldItem;

    public RenderablePokemon(Species species, Set<String> aspects, class_1799 heldItem) {
        this.species = species;
        this.aspects = aspects;
        this.heldItem = heldItem;
    }

    public Species getSpecies() {
        return species;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public FormData getForm() {
        return species.getForm(aspects);
    }
}
