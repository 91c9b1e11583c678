// Stand-in for Cobblemon's CobblemonClient: holds the client's dex data.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.api.storage.player.client.ClientPokedexManager;

public class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    /**
     * Nothing fills this manager here; the real client receives these records from the server.
     */
    private final ClientPokedexManager clientPokedexData = new ClientPokedexManager();

    private CobblemonClient() {
    }

    public ClientPokedexManager getClientPokedexData() {
        return clientPokedexData;
    }
}
