/*
 * Carries one player's selected slot, vitals, nine slot stacks and offhand from server to client.
 * CODEC writes the fields in a fixed order and its reader rebuilds them in the same order, so
 * adding, removing or retyping a field means changing both lambdas together. TYPE is registered
 * for server-to-client play in Hotbaroverplayer and used by the client receiver, which hands
 * decoded records to ClientHotbarStore.
 */
package uk.co.pelnonia.hotbaroverplayer.network;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record HotbarSyncPayload(UUID player, int selectedSlot,
                                float health, float maxHealth, float absorption,
                                int heartVariant, boolean hardcore,
                                int armorLevel, int foodLevel, float saturationLevel,
                                boolean hasHungerEffect, boolean hasRegenerationEffect,
                                int airSupply, int maxAirSupply,
                                int xpLevel, float xpProgress,
                                class_1799[] stacks, class_1799 offhand) implements class_8710 {

    /**
     * Both codec loops and RemoteHotbar use this count; stacks must hold at least this many
     * entries or encoding throws.
     */
    public static final int SLOTS = 9;

    /**
     * Built from namespace hotbaroverplayer and path hotbar_sync; registration and receiver both
     * use this constant.
     */
    public static final class_8710.class_9154<HotbarSyncPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("hotbaroverplayer", "hotbar_sync"));

    public static final class_9139<class_9129, HotbarSyncPayload> CODEC =
            class_9139.method_56437(
                    (class_9129 buf, HotbarSyncPayload payload) -> {
                        // Each writer call pairs with the reader call in the same position below.
                        buf.method_10797(payload.player);
                        // selectedSlot, heartVariant, armorLevel and foodLevel come back through
                        // readByte, so they must fit the signed range -128 to 127.
                        buf.method_52997(payload.selectedSlot);
                        buf.method_52941(payload.health);
                        buf.method_52941(payload.maxHealth);
                        buf.method_52941(payload.absorption);
                        buf.method_52997(payload.heartVariant);
                        buf.method_52964(payload.hardcore);
                        buf.method_52997(payload.armorLevel);
                        buf.method_52997(payload.foodLevel);
                        buf.method_52941(payload.saturationLevel);
                        buf.method_52964(payload.hasHungerEffect);
                        buf.method_52964(payload.hasRegenerationEffect);
                        // These four use method_10804 on write and method_10816 on read; the two
                        // must stay paired.
                        buf.method_10804(payload.airSupply);
                        buf.method_10804(payload.maxAirSupply);
                        buf.method_10804(payload.xpLevel);
                        buf.method_52941(payload.xpProgress);
                        for (int i = 0; i < SLOTS; i++) {
                            // Null entries are encoded as class_1799.field_8037, so the reader
                            // finds exactly SLOTS plus one encoded entries.
                            class_1799 stack = payload.stacks[i] == null ? class_1799.field_8037 : payload.stacks[i];
                            class_1799.field_49268.encode(buf, stack);
                        }
                        class_1799.field_49268.encode(buf, payload.offhand == null ? class_1799.field_8037 : payload.offhand);
                    },
                    (class_9129 buf) -> {
                        UUID id = buf.method_10790();
                        int selected = buf.readByte();
                        float health = buf.readFloat();
                        float maxHealth = buf.readFloat();
                        float absorption = buf.readFloat();
                        int heartVariant = buf.readByte();
                        boolean hardcore = buf.readBoolean();
                        int armor = buf.readByte();
                        int food = buf.readByte();
                        float saturation = buf.readFloat();
                        boolean hasHungerEffect = buf.readBoolean();
                        boolean hasRegenerationEffect = buf.readBoolean();
                        int airSupply = buf.method_10816();
                        int maxAirSupply = buf.method_10816();
                        int xpLevel = buf.method_10816();
                        float xpProgress = buf.readFloat();
                        // Entries past SLOTS in the sender's array are never written, so this
                        // array is exactly SLOTS long.
                        class_1799[] stacks = new class_1799[SLOTS];
                        for (int i = 0; i < SLOTS; i++) {
                            stacks[i] = class_1799.field_49268.decode(buf);
                        }
                        class_1799 offhand = class_1799.field_49268.decode(buf);
                        return new HotbarSyncPayload(id, selected, health, maxHealth, absorption,
                                heartVariant, hardcore, armor, food, saturation, hasHungerEffect, hasRegenerationEffect,
                                airSupply, maxAirSupply, xpLevel, xpProgress, stacks, offhand);
                    });

    /**
     * Returns the shared TYPE, so every instance reports the same id.
     */
    @Override
    public class_8710.class_9154<HotbarSyncPayload> method_56479() {
        return TYPE;
    }
}
