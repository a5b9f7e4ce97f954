/*
 * Runs a server with a local player linked to the test client and a remote one. Each test checks
 * the HotbarSyncPayloads left in each player's networkHandler.sent, and the client's store. The
 * tests cover what a tick sends, what a join or rejoin sends, and how heart variants are chosen.
 */
package uk.co.pelnonia.hotbaroverplayer.server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.hotbaroverplayer.TestHost;
import uk.co.pelnonia.hotbaroverplayer.client.ClientHotbarStore;
import uk.co.pelnonia.hotbaroverplayer.client.RemoteHotbar;
import uk.co.pelnonia.hotbaroverplayer.network.HeartVariant;
import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;

class HotbarSyncFlowTest {
    private static final class_1792 APPLE = new class_1792(class_2960.method_60656("apple"), 0);

    private class_310 client;
    /**
     * A new server and world are made for each test, while the client comes from TestHost and is
     * shared.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final class_1937 world = new class_1937();
    private class_3222 local;
    private class_3222 remote;

    @BeforeEach
    void setUp() throws Exception {
        client = TestHost.start();
        // A new network handler gives each test its own connection for the disconnect event.
        client.networkHandler = new class_634();
        local = TestHost.player(world);
        // Only local is linked to the client, so only payloads sent to local reach
        // ClientHotbarStore.
        local.client = client;
        remote = TestHost.player(world);
    }

    private List<HotbarSyncPayload> sentAbout(class_3222 to, class_3222 about) {
        // Every sent payload is cast to HotbarSyncPayload, so this only works if the players
        // receive no other payload type.
        return to.networkHandler.sent.stream().map(HotbarSyncPayload.class::cast)
                .filter(p -> p.player().equals(about.uuid)).toList();
    }

    @Test
    void tickSendsChangesToTrackingClientAndDisconnectClearsStore() {
        remote.inventory.main[2] = new class_1799(APPLE, 5);
        remote.inventory.selectedSlot = 2;
        remote.health = 13f;
        remote.offhand = new class_1799(class_1802.field_8255, 1);
        server.join(local);
        server.join(remote);
        // The first tick after both join sends the remote's full state, so the store matches the
        // inventory, slot, health and offhand set above.
        server.tick();

        RemoteHotbar stored = ClientHotbarStore.get(remote.uuid);
        assertNotNull(stored);
        assertEquals(2, stored.selectedSlot());
        assertEquals(13f, stored.health());
        assertTrue(class_1799.method_7973(new class_1799(APPLE, 5), stored.stack(2)));
        assertTrue(stored.stack(0).method_7960());
        assertEquals(class_1802.field_8255, stored.offhand().method_7909());
        // The source is sent its own state too.
        assertEquals(1, sentAbout(remote, remote).size());

        // Counting earlier payloads makes the later checks depend only on what each further tick
        // adds.
        int before = sentAbout(local, remote).size();
        server.tick();
        assertEquals(before, sentAbout(local, remote).size(), "an unchanged tick sends nothing");

        // Changing only the selected slot is enough for the next tick to send one more payload.
        remote.inventory.selectedSlot = 6;
        server.tick();
        assertEquals(before + 1, sentAbout(local, remote).size());
        assertEquals(6, ClientHotbarStore.get(remote.uuid).selectedSlot());

        // Disconnecting empties the store for every player, including the local one.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.networkHandler, client);
        assertNull(ClientHotbarStore.get(remote.uuid));
        assertNull(ClientHotbarStore.get(local.uuid));
    }

    @Test
    void joinerGetsOthersStateAndRejoinGetsFullBroadcast() {
        server.join(remote);
        server.tick();
        server.join(local);
        // The joiner is sent the existing player's state straight away, without waiting for a
        // tick.
        assertEquals(1, sentAbout(local, remote).size(), "the joiner is sent the others at once");
        assertTrue(sentAbout(local, local).isEmpty(), "its own state waits for the next tick");
        assertNotNull(ClientHotbarStore.get(remote.uuid));

        server.tick();
        int sent = sentAbout(remote, remote).size();
        // After leaving and rejoining with no change, the next tick still sends, so a rejoin
        // resets whatever stops unchanged state from being sent.
        server.leave(remote);
        server.join(remote);
        server.tick();
        assertEquals(sent + 1, sentAbout(remote, remote).size(), "a rejoin is broadcast though nothing changed");
    }

    @Test
    void heartVariantFollowsEffectsInOrder() {
        server.join(remote);
        remote.effects.add(class_1294.field_5920);
        remote.effects.add(class_1294.field_5899);
        remote.frozen = true;
        // With field_5899 present, POISONED wins over field_5920 and the frozen flag.
        assertEquals(HeartVariant.POISONED.id(), tickAndLast().heartVariant());
        remote.effects.remove(class_1294.field_5899);
        // Without field_5899, field_5920 gives WITHERED, which still wins over frozen.
        assertEquals(HeartVariant.WITHERED.id(), tickAndLast().heartVariant());
        remote.effects.clear();
        assertEquals(HeartVariant.FROZEN.id(), tickAndLast().heartVariant());
        remote.frozen = false;
        // field_5903 leaves the variant NORMAL but sets hasHungerEffect.
        remote.effects.add(class_1294.field_5903);
        HotbarSyncPayload last = tickAndLast();
        assertEquals(HeartVariant.NORMAL.id(), last.heartVariant());
        assertTrue(last.hasHungerEffect());
    }

    private HotbarSyncPayload tickAndLast() {
        server.tick();
        List<class_8710> sent = remote.networkHandler.sent;
        // Each state change in the test makes the next tick send to remote, so the last payload
        // sent reflects that tick.
        return (HotbarSyncPayload) sent.get(sent.size() - 1);
    }
}
