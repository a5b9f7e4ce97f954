/*
 * Drives RemoteHotbar with payloads at chosen wall-clock times and client ticks, checking its fade
 * curve, how an update resumes a fade mid-way, and heart blinking. The config is a fresh default,
 * so fade timings are the defaults unless a test changes them.
 */
package uk.co.pelnonia.hotbaroverplayer.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.hotbaroverplayer.client.config.HotbaroverplayerConfig;
import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;

class RemoteHotbarTest {
    private final HotbaroverplayerConfig cfg = new HotbaroverplayerConfig();
    private final RemoteHotbar hb = new RemoteHotbar();

    /**
     * Only health, absorption, the time and the tick vary; every other payload field stays fixed,
     * and all slots are null.
     */
    private void update(float health, float absorption, long now, int ticks) {
        hb.update(new HotbarSyncPayload(UUID.randomUUID(), 0, health, 20f, absorption, 0, false, 0, 20, 0f,
                false, false, 300, 300, 0, 0f, new class_1799[HotbarSyncPayload.SLOTS], null), now, ticks, cfg);
    }

    @Test
    void fadesInHoldsAndFadesOut() {
        update(20f, 0f, 10_000, 0);
        // A hotbar is at alpha 0 at the moment of its update, 0.5 after 250 ms, and 1 from 500 ms
        // until 1000 ms.
        assertEquals(0f, hb.alpha(10_000, cfg));
        assertEquals(0.5f, hb.alpha(10_250, cfg));
        assertEquals(1f, hb.alpha(10_999, cfg));
        // Fade-out starts 1000 ms after the update and takes 500 ms: 0.5 at 1250 ms and 0 at 1500
        // ms.
        assertEquals(0.5f, hb.alpha(11_250, cfg));
        assertEquals(0f, hb.alpha(11_500, cfg));
        cfg.alwaysShow = true;
        // alwaysShow overrides the fade, giving 1 even 10 s after the last update.
        assertEquals(1f, hb.alpha(20_000, cfg));
    }

    @Test
    void updateMidFadeResumesFromCurrentAlpha() {
        update(20f, 0f, 10_000, 0);
        // The second update comes at 200 ms, when alpha is 0.4. It continues upward from there at
        // the same rate, reaching 1 300 ms later, at 10,500 ms.
        update(20f, 0f, 10_200, 0);
        assertEquals(0.4f, hb.alpha(10_200, cfg), 1e-6);
        assertEquals(1f, hb.alpha(10_500, cfg));
        // Fade-out counts from the last update.
        assertEquals(0.5f, hb.alpha(11_450, cfg));
    }

    @Test
    void heartsBlinkAfterDamageAndHealingButNotOnFirstUpdate() {
        // The first update only sets the baseline, so no blink happens in the 30 ticks after it.
        update(20f, 0f, 0, 100);
        for (int t = 100; t < 130; t++) assertFalse(hb.areHeartsBlinking(t));

        // A drop from 20 to 14 starts a blink at tick 100; the displayed health stays at 20 until
        // the blink ends.
        update(14f, 0f, 0, 100);
        assertEquals(20f, hb.displayHealth());
        // Blinking goes on and off during the blink: on at +2 and +14, off at +5 and +20.
        assertTrue(hb.areHeartsBlinking(102));
        assertFalse(hb.areHeartsBlinking(105));
        assertTrue(hb.areHeartsBlinking(114));
        assertFalse(hb.areHeartsBlinking(120));

        update(14f, 0f, 0, 125);
        // An update after the blink, at tick 125, brings the display down to 14.
        assertEquals(14f, hb.displayHealth(), "display catches up once the blink is over");

        // Gaining absorption starts a blink too, while the displayed health stays at 14.
        update(14f, 4f, 0, 200);
        assertEquals(14f, hb.displayHealth());
        assertTrue(hb.areHeartsBlinking(204));
        assertFalse(hb.areHeartsBlinking(210));
    }
}
