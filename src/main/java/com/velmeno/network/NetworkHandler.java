/*
 * Declares the two server-to-client payloads and handles them on the client. registerServerPackets
 * registers each ID with its codec, and registerClientPackets installs a receiver for each one.
 * Both receivers pass their work to context.client().execute, so cache updates and screen changes
 * run there rather than inside the network callback. A spawn-data sync replaces the client spawn
 * cache, and an open-wiki request chooses a screen using the key and that cache.
 */
package com.velmeno.network;

import com.velmeno.VelmeNo;
import com.velmeno.data.PokemonSpawnData;
import com.velmeno.data.SpawnDataCache;
import com.velmeno.gui.PokeWikiScreen;
import com.velmeno.gui.PokemonDetailScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;

public class NetworkHandler {
    
    /**
     * Each packet class builds its payload ID from one of these, so both sides must use the same
     * strings.
     */
    public static final class_2960 SYNC_SPAWN_DATA = class_2960.method_60655("velmeno", "sync_spawn_data");
    public static final class_2960 OPEN_WIKI = class_2960.method_60655("velmeno", "open_wiki");
    
    public static void registerServerPackets() {
        PayloadTypeRegistry.playS2C().register(SyncSpawnDataPacket.ID, SyncSpawnDataPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenWikiPacket.ID, OpenWikiPacket.CODEC);
    }
    
    @Environment(EnvType.CLIENT)
    public static void registerClientPackets() {
        ClientPlayNetworking.registerGlobalReceiver(SyncSpawnDataPacket.ID, (payload, context) -> {
            // The cache is replaced before PokeWikiScreen's cache is cleared, so anything rebuilt
            // afterward reads the new data.
            context.client().execute(() -> {
                // Update client cache
                SpawnDataCache.setClientCache(payload.getData());
                
                // Clear the wiki screen's cache
                PokeWikiScreen.clearCache();
            });
        });
        
        ClientPlayNetworking.registerGlobalReceiver(OpenWikiPacket.ID, (payload, context) -> {
            context.client().execute(() -> {
                handleOpenWikiPacket(payload, context);
            });
        });
    }
    
    @Environment(EnvType.CLIENT)
    private static void handleOpenWikiPacket(OpenWikiPacket payload, ClientPlayNetworking.Context context) {
        try {
            String pokemonKey = payload.getPokemonKey();
            
            if (pokemonKey == null) {
                // No specific pokemon, just open wiki
                context.client().method_1507(new PokeWikiScreen());
                return;
            }
            
            // Get Pokemon data from cache
            PokemonSpawnData pokemonData = SpawnDataCache.getClientCache().get(pokemonKey);
            
            if (pokemonData == null) {
                // Pokemon not found, open wiki anyway
                context.client().method_1507(new PokeWikiScreen());
                return;
            }
            
            // This instance is never shown; it only serves findEntryByKey and
            // getAllPokemonEntries.
            PokeWikiScreen wikiScreen = new PokeWikiScreen();
            
            // Try to find the matching PokemonEntry
            PokeWikiScreen.PokemonEntry entry = wikiScreen.findEntryByKey(pokemonKey);
            if (entry != null) {
                // Open the detail screen directly
                context.client().method_1507(new PokemonDetailScreen(entry, wikiScreen.getAllPokemonEntries()));
            } else {
                // Fallback to wiki screen
                context.client().method_1507(new PokeWikiScreen());
            }
            
        } catch (Exception e) {
            // The exception is logged and not rethrown, so a failure leaves whatever screen was
            // open.
            VelmeNo.LOGGER.error("Failed to open wiki screen", e);
        }
    }
}
