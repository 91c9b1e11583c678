/*
 * Wires the mod into the server lifecycle. Packets are registered once at initialization. On each
 * server start the blacklist, legendary form and legendary spawn settings are reloaded, and the
 * wiki cache is then rebuilt. Each joining player is sent that cache, and the pokewiki command
 * tells the player's client to open the wiki. The cache must be built last in the start handler
 * because the build reads blacklist and form visibility results, and legendary timings, loaded
 * just before it.
 */
package com.velmeno;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.velmeno.data.BlacklistConfig;
import com.velmeno.data.LegendaryFormConfig;
import com.velmeno.data.LegendarySpawnHelper;
import com.velmeno.data.SpawnDataCache;
import com.velmeno.network.NetworkHandler;
import com.velmeno.network.OpenWikiPacket;
import com.velmeno.network.SyncSpawnDataPacket;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Point d'entrée du mod : paquets, données du wiki au démarrage du serveur, synchronisation à la connexion et /pokewiki
 */
public class VelmeNo implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("velmeno");

    @Override
    public void onInitialize() {
        NetworkHandler.registerServerPackets();

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Settings are reloaded on every server start, so edits to their files take effect at
            // the next start rather than while the server runs.
            BlacklistConfig.reset();
            BlacklistConfig.initialize(server.method_34864());
            LegendaryFormConfig.load();
            LegendarySpawnHelper.loadLegendarySpawns();
            SpawnDataCache.buildServerCache(server.method_30002());
        });

        // The data sent is the cache as it stood after the last server start; a player who joined
        // earlier keeps the copy received at join time.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                SyncSpawnDataPacket.sendToClient(handler.field_14140, server));

        // Without an argument the packet carries null. With a word argument the name is
        // lower-cased to match the lower-case cache keys, so "Pikachu" is sent as "pikachu".
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("pokewiki")
                        .executes(context -> openWiki(context.getSource(), null))
                        .then(class_2170.method_9244("pokemon", StringArgumentType.word())
                                .executes(context -> openWiki(context.getSource(),
                                        StringArgumentType.getString(context, "pokemon").toLowerCase())))));
    }

    /**
     * If method_44023 yields no player, nothing is sent and the command result is 0. Otherwise the
     * packet goes to that player and the result is 1.
     */
    private static int openWiki(class_2168 source, String pokemonKey) {
        class_3222 player = source.method_44023();
        if (player == null) {
            return 0;
        }
        ServerPlayNetworking.send(player, new OpenWikiPacket(pokemonKey));
        return 1;
    }
}
