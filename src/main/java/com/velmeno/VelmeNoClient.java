/*
 * Registers the client-side packet handlers at client initialization; the Environment annotation
 * limits the class to the client side.
 */
package com.velmeno;

import com.velmeno.network.NetworkHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class VelmeNoClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        NetworkHandler.registerClientPackets();
    }
}
