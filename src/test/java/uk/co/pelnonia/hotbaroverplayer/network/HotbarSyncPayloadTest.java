/*
 * Encodes a payload with a distinct value in every field, decodes it from the same buffer, and
 * compares each field back. It also checks how HeartVariant.fromId handles ids it does not know.
 */
package uk.co.pelnonia.hotbaroverplayer.network;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import io.netty.buffer.Unpooled;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class HotbarSyncPayloadTest {
    @Test
    void codecRoundTripsEveryField() {
        // The item's second constructor argument is 250; its damage and glint are set, so both
        // must survive the round trip.
        class_1799 pick = new class_1799(new class_1792(class_2960.method_60656("iron_pickaxe"), 250), 1);
        pick.damage = 40;
        pick.glint = true;
        class_1799[] stacks = new class_1799[HotbarSyncPayload.SLOTS];
        stacks[3] = pick;
        UUID id = UUID.randomUUID();
        // Each field has its own value, so if two fields were swapped in the codec a check would
        // fail.
        HotbarSyncPayload sent = new HotbarSyncPayload(id, 3, 11.5f, 24f, 6f, 2, true, 17, 9, 2.5f, true, false,
                150, 300, 1234, 0.75f, stacks, null);

        class_9129 buf = new class_9129(Unpooled.buffer());
        HotbarSyncPayload.CODEC.encode(buf, sent);
        HotbarSyncPayload got = HotbarSyncPayload.CODEC.decode(buf);

        // If the buffer is fully consumed, decode read exactly the bytes encode wrote.
        assertFalse(buf.buf.isReadable());
        assertEquals(id, got.player());
        assertEquals(3, got.selectedSlot());
        assertEquals(11.5f, got.health());
        assertEquals(24f, got.maxHealth());
        assertEquals(6f, got.absorption());
        assertEquals(2, got.heartVariant());
        assertTrue(got.hardcore());
        assertEquals(17, got.armorLevel());
        assertEquals(9, got.foodLevel());
        assertEquals(2.5f, got.saturationLevel());
        assertTrue(got.hasHungerEffect());
        assertFalse(got.hasRegenerationEffect());
        assertEquals(150, got.airSupply());
        assertEquals(300, got.maxAirSupply());
        assertEquals(1234, got.xpLevel());
        assertEquals(0.75f, got.xpProgress());
        assertEquals(HotbarSyncPayload.SLOTS, got.stacks().length);
        for (int i = 0; i < HotbarSyncPayload.SLOTS; i++) {
            // Null slots decode as empty stacks and only slot 3 has an item, so every slot comes
            // back non-null.
            assertEquals(i != 3, got.stacks()[i].method_7960(), "slot " + i);
        }
        assertTrue(class_1799.method_7973(pick, got.stacks()[3]));
        // A null offhand also decodes as an empty stack.
        assertTrue(got.offhand().method_7960());
    }

    @Test
    void unknownHeartVariantIdsFallBackToNormal() {
        // Id 3 maps to FROZEN, while ids outside the known range, above or below it, fall back to
        // NORMAL.
        assertEquals(HeartVariant.FROZEN, HeartVariant.fromId(3));
        assertEquals(HeartVariant.NORMAL, HeartVariant.fromId(9));
        assertEquals(HeartVariant.NORMAL, HeartVariant.fromId(-1));
    }
}
