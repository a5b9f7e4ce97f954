/*
 * Client entry point: registers the AutoConfig holder, passes each received HotbarSyncPayload to
 * ClientHotbarStore on the client thread, empties the store on disconnect, and gives
 * HotbarRenderer a config supplier.
 */
package uk.co.pelnonia.hotbaroverplayer.client;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import uk.co.pelnonia.hotbaroverplayer.client.config.HotbaroverplayerConfig;
import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;

public class HotbaroverplayerClient implements ClientModInitializer {

    /**
     * Looks the holder up on each call, so AutoConfig.register below must have run first.
     */
    public static HotbaroverplayerConfig config() {
        return AutoConfig.getConfigHolder(HotbaroverplayerConfig.class).getConfig();
    }

    @Override
    public void onInitializeClient() {
        AutoConfig.register(HotbaroverplayerConfig.class, GsonConfigSerializer::new);

        ClientPlayNetworking.registerGlobalReceiver(HotbarSyncPayload.TYPE, (payload, ctx) -> {
            // Stamped on receipt, before execute queues the update on the client thread, where the
            // gui tick count is read.
            long now = System.currentTimeMillis();
            ctx.client().execute(() -> ClientHotbarStore.update(payload, now, ctx.client().field_1705.method_1738()));
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientHotbarStore.clear());

        HotbarRenderer.register(HotbaroverplayerClient::config);
    }
}
