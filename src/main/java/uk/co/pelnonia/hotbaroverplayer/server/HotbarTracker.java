/*
 * Each server tick, every online player's selected slot, hotbar and offhand stacks, health, food,
 * air, experience and related values are read into a Snapshot and compared with the one last
 * stored under that player's UUID in SNAPSHOTS. Only when a value differs is the new Snapshot
 * stored and sent as a HotbarSyncPayload to the players returned by PlayerLookup.tracking and to
 * the player itself. A joining player instead receives one payload for every other online player,
 * and disconnecting drops the stored entry. Nothing runs until register hooks these handlers onto
 * the Fabric events.
 */
package uk.co.pelnonia.hotbaroverplayer.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import uk.co.pelnonia.hotbaroverplayer.network.HeartVariant;
import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;

@SuppressWarnings("deprecation")
public final class HotbarTracker {
    /**
     * Last sent Snapshot per player UUID; a missing entry makes that player's next tick count as a
     * change.
     */
    private static final Map<UUID, Snapshot> SNAPSHOTS = new HashMap<>();

    private HotbarTracker() {}

    /**
     * Each call adds another set of handlers, so calling it more than once would send every
     * payload more than once.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(HotbarTracker::onTick);

        // The joiner's own state goes out on its first tick, since it has no SNAPSHOTS entry yet.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sendInitialState(handler.method_32311()));

        // Dropping the entry means a player who rejoins is broadcast again on their first tick
        // back.
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> SNAPSHOTS.remove(handler.method_32311().method_5667()));
    }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            Snapshot current = readSnapshot(player);
            Snapshot prev = SNAPSHOTS.get(player.method_5667());
            // A null prev means the player is new to the map, so their state is sent without
            // comparing.
            if (prev != null && prev.matches(current)) continue;
            // Stored before sending, so the next tick compares against what was just broadcast.
            SNAPSHOTS.put(player.method_5667(), current);
            broadcast(player, current);
        }
    }

    private static void sendInitialState(class_3222 joining) {
        MinecraftServer server = joining.method_5682();
        if (server == null) return;
        for (class_3222 other : server.method_3760().method_14571()) {
            // The joiner is skipped because its own state reaches it through the tick broadcast to
            // the source.
            if (other == joining) continue;
            ServerPlayNetworking.send(joining, payloadFor(other, readSnapshot(other)));
        }
    }

    private static void broadcast(class_3222 source, Snapshot snap) {
        HotbarSyncPayload payload = payloadFor(source, snap);
        for (class_3222 recipient : PlayerLookup.tracking(source)) {
            ServerPlayNetworking.send(recipient, payload);
        }
        // The player is sent its own payload as well, in addition to the players tracking it.
        ServerPlayNetworking.send(source, payload);
    }

    /**
     * Arguments are positional and must follow the HotbarSyncPayload constructor order, with the
     * player's UUID first.
     */
    private static HotbarSyncPayload payloadFor(class_3222 player, Snapshot snap) {
        return new HotbarSyncPayload(player.method_5667(),
                snap.selected,
                snap.health, snap.maxHealth, snap.absorption,
                snap.heartVariant, snap.hardcore,
                snap.armorLevel,
                snap.foodLevel, snap.saturationLevel,
                snap.hasHungerEffect, snap.hasRegenerationEffect,
                snap.airSupply, snap.maxAirSupply,
                snap.xpLevel, snap.xpProgress,
                snap.stacks, snap.offhand);
    }

    private static Snapshot readSnapshot(class_3222 player) {
        class_1661 inv = player.method_31548();
        // The array has exactly SLOTS entries, matching the loop in matches.
        class_1799[] stacks = new class_1799[HotbarSyncPayload.SLOTS];
        for (int i = 0; i < HotbarSyncPayload.SLOTS; i++) {
            stacks[i] = inv.method_5438(i).method_7972();
        }
        class_1799 offhand = player.method_6079().method_7972();
        // Each argument fills the Snapshot component in the same position, and the heart variant
        // is stored as its numeric id.
        return new Snapshot(stacks, offhand, inv.method_67532(),
                player.method_6032(), player.method_6063(), player.method_6067(),
                resolveHeartVariant(player).id(),
                player.method_37908().method_8401().method_152(),
                player.method_6096(),
                player.method_7344().method_7586(),
                player.method_7344().method_7589(),
                player.method_6059(class_1294.field_5903),
                player.method_6059(class_1294.field_5924),
                player.method_5669(), player.method_5748(),
                player.field_7520, player.field_7510);
    }

    /**
     * Checks run in a fixed priority: a player with both the field_5899 and field_5920 effects
     * gets POISONED, and FROZEN applies only when neither effect is present.
     */
    private static HeartVariant resolveHeartVariant(class_3222 player) {
        if (player.method_6059(class_1294.field_5899)) return HeartVariant.POISONED;
        if (player.method_6059(class_1294.field_5920)) return HeartVariant.WITHERED;
        if (player.method_32314()) return HeartVariant.FROZEN;
        return HeartVariant.NORMAL;
    }

    private record Snapshot(
            class_1799[] stacks, class_1799 offhand, int selected,
            float health, float maxHealth, float absorption,
            int heartVariant, boolean hardcore, int armorLevel,
            int foodLevel, float saturationLevel,
            boolean hasHungerEffect, boolean hasRegenerationEffect,
            int airSupply, int maxAirSupply,
            int xpLevel, float xpProgress) {
        /**
         * Returns false at the first differing field. Floats use Float.compare, so two NaN values
         * count as equal while 0.0f and -0.0f count as different.
         */
        boolean matches(Snapshot other) {
            if (selected != other.selected) return false;
            if (Float.compare(health, other.health) != 0) return false;
            if (Float.compare(maxHealth, other.maxHealth) != 0) return false;
            if (Float.compare(absorption, other.absorption) != 0) return false;
            if (heartVariant != other.heartVariant) return false;
            if (hardcore != other.hardcore) return false;
            if (armorLevel != other.armorLevel) return false;
            if (foodLevel != other.foodLevel) return false;
            if (Float.compare(saturationLevel, other.saturationLevel) != 0) return false;
            if (hasHungerEffect != other.hasHungerEffect) return false;
            if (hasRegenerationEffect != other.hasRegenerationEffect) return false;
            if (airSupply != other.airSupply) return false;
            if (maxAirSupply != other.maxAirSupply) return false;
            if (xpLevel != other.xpLevel) return false;
            if (Float.compare(xpProgress, other.xpProgress) != 0) return false;
            if (!class_1799.method_7973(offhand, other.offhand)) return false;
            // Stacks are compared slot by slot, and both arrays are assumed to hold SLOTS entries,
            // as readSnapshot builds them.
            for (int i = 0; i < HotbarSyncPayload.SLOTS; i++) {
                if (!class_1799.method_7973(stacks[i], other.stacks[i])) return false;
            }
            return true;
        }
    }
}
