/*
 * Holds the latest state received for one player and derives display values from it. update
 * overwrites slots, offhand and vitals from a HotbarSyncPayload, holding back displayHealth and
 * setting a gui-tick blink deadline whenever health plus absorption changes. alpha turns the
 * millisecond timestamps that update sets into fade-in, hold and fade-out opacity; update calls it
 * before resetting them.
 */
package uk.co.pelnonia.hotbaroverplayer.client;

import net.minecraft.class_1799;

import uk.co.pelnonia.hotbaroverplayer.client.config.HotbaroverplayerConfig;
import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;

/** The last-received snapshot of one player's hotbar/vitals, plus its fade-timing state. */
public final class RemoteHotbar {

    // Displayed-health blink durations in gui ticks (~1s after damage, ~0.5s after healing).
    private static final int DAMAGE_BLINK_TICKS = 20;
    private static final int HEAL_BLINK_TICKS = 10;

    /**
     * Sized SLOTS and filled in the constructor, so stack(slot) does not return null for slots 0
     * to 8; other indexes throw.
     */
    private final class_1799[] stacks = new class_1799[HotbarSyncPayload.SLOTS];
    private class_1799 offhand = class_1799.field_8037;
    private int selectedSlot;

    private float health;
    private float maxHealth;
    private float absorption;
    private int heartVariant;
    private boolean hardcore;
    private int armorLevel;
    private int foodLevel;
    private float saturationLevel;
    private boolean hasHungerEffect;
    private boolean hasRegenerationEffect;
    private int airSupply;
    private int maxAirSupply;
    private int xpLevel;
    private float xpProgress;

    /** Health value the bar should display; lags {@link #health} while hearts blink. */
    private float displayHealth;
    /**
     * False until the first update, which takes its health as the baseline without blinking.
     */
    private boolean hasVitalBaseline;
    /** gui-tick deadline until which the health bar should keep blinking. */
    private int heartsBlinkUntilTick;

    // Fade timing: alpha is computed from these, see alpha().
    private long fadeStartMs;
    private long lastUpdateMs;

    public RemoteHotbar() {
        for (int i = 0; i < HotbarSyncPayload.SLOTS; i++) stacks[i] = class_1799.field_8037;
    }

    public class_1799 stack(int slot) { return stacks[slot]; }
    public class_1799 offhand() { return offhand; }
    public int selectedSlot() { return selectedSlot; }

    public float health() { return health; }
    public float maxHealth() { return maxHealth; }
    public float absorption() { return absorption; }
    public int heartVariant() { return heartVariant; }
    public boolean hardcore() { return hardcore; }
    public int armorLevel() { return armorLevel; }
    public int foodLevel() { return foodLevel; }
    public float saturationLevel() { return saturationLevel; }
    public boolean hasHungerEffect() { return hasHungerEffect; }
    public boolean hasRegenerationEffect() { return hasRegenerationEffect; }
    public int airSupply() { return airSupply; }
    public int maxAirSupply() { return maxAirSupply; }
    public int xpLevel() { return xpLevel; }
    public float xpProgress() { return xpProgress; }
    public float displayHealth() { return displayHealth; }

    public boolean areHeartsBlinking(int guiTicks) {
        // On for 3 gui ticks, off for 3: with a deadline of 120, ticks 100 to 102 return true, 103
        // to 105 false, and 120 onward false.
        return heartsBlinkUntilTick > guiTicks && guiTicks % 6 < 3;
    }

    public void update(HotbarSyncPayload payload, long now, int guiTicks, HotbaroverplayerConfig cfg) {
        // Capture the current fade alpha before the timestamps reset, so the new fade-in
        // continues from wherever it already was instead of snapping to fully invisible.
        float prevAlpha = alpha(now, cfg);

        // A null slot or offhand is stored as class_1799.field_8037, keeping the constructor's
        // non-null rule.
        for (int i = 0; i < HotbarSyncPayload.SLOTS; i++) {
            class_1799 incoming = payload.stacks()[i];
            this.stacks[i] = incoming == null ? class_1799.field_8037 : incoming.method_7972();
        }
        class_1799 incomingOffhand = payload.offhand();
        this.offhand = incomingOffhand == null ? class_1799.field_8037 : incomingOffhand.method_7972();
        this.selectedSlot = payload.selectedSlot();

        float incomingHealth = payload.health();
        float incomingAbsorption = payload.absorption();
        if (hasVitalBaseline) {
            float previousHealth = this.health;
            float previousTotal = previousHealth + this.absorption;
            float incomingTotal = incomingHealth + incomingAbsorption;
            // Example: 20+0 becoming 14+0 at tick 100 sets the deadline to 120 and leaves
            // displayHealth at 20.
            if (Float.compare(previousTotal, incomingTotal) != 0) {
                boolean damaged = incomingTotal < previousTotal;
                heartsBlinkUntilTick = guiTicks + (damaged ? DAMAGE_BLINK_TICKS : HEAL_BLINK_TICKS);
                displayHealth = previousHealth;
            } else if (guiTicks >= heartsBlinkUntilTick) {
                displayHealth = incomingHealth;
            }
        } else {
            hasVitalBaseline = true;
            displayHealth = incomingHealth;
        }
        // Assigned only after the comparison above, which needs the previous value.
        this.health = incomingHealth;

        this.maxHealth = payload.maxHealth();
        this.absorption = incomingAbsorption;
        this.heartVariant = payload.heartVariant();
        this.hardcore = payload.hardcore();
        this.armorLevel = payload.armorLevel();
        this.foodLevel = payload.foodLevel();
        this.saturationLevel = payload.saturationLevel();
        this.hasHungerEffect = payload.hasHungerEffect();
        this.hasRegenerationEffect = payload.hasRegenerationEffect();
        this.airSupply = payload.airSupply();
        this.maxAirSupply = payload.maxAirSupply();
        this.xpLevel = payload.xpLevel();
        this.xpProgress = payload.xpProgress();
        this.lastUpdateMs = now;
        // Resume from prevAlpha: backdate fadeStartMs so the elapsed-time fade-in reproduces it.
        long fadeInMs = (long) (cfg.fadeInTime * 1000.0);
        // Example: a 500 ms fade-in and prevAlpha 0.4 put fadeStartMs 200 ms back, so alpha is 0.4
        // now and 1 after 300 ms more. A new instance has both timestamps at 0, so its first
        // prevAlpha is 0 unless alwaysShow is set.
        this.fadeStartMs = now - (long) (prevAlpha * fadeInMs);
    }

    public float alpha(long now, HotbaroverplayerConfig cfg) {
        if (cfg.alwaysShow) return 1.0f;
        long fadeInMs = (long) (cfg.fadeInTime * 1000.0);
        long holdMs = (long) (cfg.holdTime * 1000.0);
        long fadeOutMs = (long) (cfg.fadeOutTime * 1000.0);

        // Fade-in runs from fadeStartMs but hold and fade-out from lastUpdateMs, so they overlap:
        // with 500, 1000 and 500 ms, alpha reaches 1 at 500 ms after an update, holds to 1000, is
        // 0.5 at 1250 and 0 from 1500.
        long sinceFadeStart = now - fadeStartMs;
        if (sinceFadeStart < fadeInMs) {
            // A zero or negative fade-in length returns 1 instead of dividing by zero.
            return fadeInMs <= 0 ? 1.0f : (float) sinceFadeStart / fadeInMs;
        }
        long sinceUpdate = now - lastUpdateMs;
        if (sinceUpdate < holdMs) {
            return 1.0f;
        }
        long inFade = sinceUpdate - holdMs;
        if (inFade < fadeOutMs) {
            return 1.0f - (float) inFade / fadeOutMs;
        }
        return 0.0f;
    }
}
