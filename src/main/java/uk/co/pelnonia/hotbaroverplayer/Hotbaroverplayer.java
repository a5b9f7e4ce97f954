/*
 * Common entry point: registers HotbarSyncPayload's TYPE and CODEC for server-to-client play
 * packets, then calls HotbarTracker.register so the server side can send them.
 */
package uk.co.pelnonia.hotbaroverplayer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;
import uk.co.pelnonia.hotbaroverplayer.server.HotbarTracker;

public class Hotbaroverplayer implements ModInitializer {

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register(HotbarSyncPayload.TYPE, HotbarSyncPayload.CODEC);
        HotbarTracker.register();
    }
}
