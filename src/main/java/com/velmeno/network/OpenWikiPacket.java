/*
 * Carries an optional pokemon key from server to client. write puts a presence flag, then the
 * string only when the key is non-null. read consumes the same flag-then-string order, so a null
 * key comes back as null, and NetworkHandler then opens the plain wiki.
 */
package com.velmeno.network;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class OpenWikiPacket implements class_8710 {
    
    /**
     * Ties this payload to the OPEN_WIKI channel; method_56479 returns it.
     */
    public static final class_8710.class_9154<OpenWikiPacket> ID = new class_8710.class_9154<>(NetworkHandler.OPEN_WIKI);
    
    public static final class_9139<class_2540, OpenWikiPacket> CODEC = class_9139.method_56438(
        OpenWikiPacket::write, OpenWikiPacket::read);
    
    private final String pokemonKey;
    
    public OpenWikiPacket(String pokemonKey) {
        this.pokemonKey = pokemonKey;
    }
    
    private void write(class_2540 buf) {
        buf.method_52964(pokemonKey != null);
        if (pokemonKey != null) {
            buf.method_10814(pokemonKey);
        }
    }
    
    private static OpenWikiPacket read(class_2540 buf) {
        boolean hasPokemon = buf.readBoolean();
        String pokemonKey = hasPokemon ? buf.method_19772() : null;
        return new OpenWikiPacket(pokemonKey);
    }
    
    public String getPokemonKey() {
        return pokemonKey;
    }
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
