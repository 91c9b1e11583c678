// Stand-in for Cobblemon's PokemonProperties: a parsed "species aspect key=value" string.
package com.cobblemon.mod.common.api.pokemon;

import java.util.LinkedHashSet;
import java.util.Set;

public class PokemonProperties {
    public String species;
    public String form;
    public Set<String> aspects = new LinkedHashSet<>();
    public String originalString;

    /**
     * Tokens are split on whitespace. "species=x" and "form=x" set those fields; other key=value tokens stay only
     * in originalString. The first bare word is the species (unless already set), later bare words are aspects.
     */
    public static PokemonProperties parse(String text) {
        PokemonProperties props = new PokemonProperties();
        props.originalString = text == null ? "" : text;
        for (String token : props.originalString.trim().split("\\s+")) {
            if (token.isEmpty()) continue;
            int eq = token.indexOf('=');
            if (eq >= 0) {
                String key = token.substring(0, eq).toLowerCase();
                String value = token.substring(eq + 1);
                if (key.equals("species")) props.species = value;
                else if (key.equals("form")) props.form = value;
            } else if (props.species == null) {
                props.species = token;
            } else {
                props.aspects.add(token);
            }
        }
        return props;
    }

    public String getSpecies() {
        return species;
    }

    public String getForm() {
        return form;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public String getOriginalString() {
        return originalString;
    }
}
