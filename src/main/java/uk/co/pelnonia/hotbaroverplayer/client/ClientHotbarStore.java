package uk.co.pelnonia.hotbaroverplayer.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;

/**
 * Keeps the last received {@link RemoteHotbar} for each player UUID; entries are created on the
 * first update for a player and dropped on removal or disconnect.
 */
public final class ClientHotbarStore {

    /**
     * Keyed by the payload's player UUID. A player with no received update has no entry, so get
     * returns null for them.
     */
    private static final Map<UUID, RemoteHotbar> ENTRIES = new ConcurrentHashMap<>();

    private ClientHotbarStore() {}

    public static RemoteHotbar get(UUID id) {
        return ENTRIES.get(id);
    }

    /**
     * Creates the entry on a player's first update. That update only sets the health baseline, so
     * it causes no blink.
     */
    public static void update(HotbarSyncPayload payload, long now, int guiTicks) {
        ENTRIES.computeIfAbsent(payload.player(), k -> new RemoteHotbar())
                .update(payload, now, guiTicks, HotbaroverplayerClient.config());
    }

    public static void remove(UUID id) {
        ENTRIES.remove(id);
    }

    public static void clear() {
        ENTRIES.clear();
    }
}
