/*
 * Renders stored hotbars through the AFTER_ENTITIES world-render event and inspects the recorded
 * frame. The tests check where quads sit and how they fade, which players are skipped, what
 * creative mode and the player list hide, which side the offhand goes on, and how the stat rows
 * stack. Each test's hotbar is written straight into ClientHotbarStore, without a server.
 */
package uk.co.pelnonia.hotbaroverplayer.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_9799;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.hotbaroverplayer.TestHost;
import uk.co.pelnonia.hotbaroverplayer.client.config.HotbaroverplayerConfig;
import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;

class HotbarRendererTest {
    /**
     * A plain item used to fill slots; its second constructor argument is 0.
     */
    private static final class_1792 STONE = new class_1792(class_2960.method_60656("stone"), 0);
    /** One UI unit in world blocks at the default 70 % scale. */
    private static final float S = 0.025f * 0.7f;

    /**
     * setUp assigns these fields and the tests read them.
     */
    private class_310 client;
    private HotbaroverplayerConfig cfg;
    /**
     * self becomes field_1724 in setUp, so it is the player the showSelf option refers to.
     */
    private final class_1657 self = new class_1657();
    private final class_1657 other = new class_1657();

    @BeforeEach
    void setUp() throws Exception {
        client = TestHost.start();
        class_638 world = new class_638();
        world.players.add(self);
        world.players.add(other);
        client.field_1687 = world;
        client.field_1724 = self;
        client.networkHandler = new class_634();
        // other stands 5 blocks along z from the origin, with prevPos equal to pos, so its hotbar
        // is centred at x 0 and z 5.
        other.pos = other.prevPos = new class_243(0, 0, 5);
        // The config object is shared across test classes, so every field the tests depend on is
        // reset here.
        cfg = HotbaroverplayerClient.config();
        // With alwaysShow on, hotbars draw at full alpha whatever their age, unless a test turns
        // it off.
        cfg.alwaysShow = true;
        cfg.showSelf = false;
        // Other test classes may have saved other values to the config file.
        cfg.scalePercent = 70;
        cfg.alignmentTuning = new HotbaroverplayerConfig.AlignmentTuning();
        // The store is emptied so a hotbar from one test cannot show up in the next.
        ClientHotbarStore.clear();
    }

    /**
     * Builds a payload with full 20/20 health, 20 food and a maximum air of 300. Copying the
     * stacks to SLOTS length pads the unlisted slots with null, and the client tick is 0.
     */
    private static void store(class_1657 player, long now, int selected, float absorption, int armor, int air,
                              class_1799 offhand, class_1799... stacks) {
        ClientHotbarStore.update(new HotbarSyncPayload(player.uuid, selected, 20f, 20f, absorption, 0, false, armor,
                20, 5f, false, false, air, 300, 3, 0.5f, java.util.Arrays.copyOf(stacks, HotbarSyncPayload.SLOTS), offhand),
                now, 0);
    }

    private static void store(class_1657 player) {
        // The default is a fresh, unhurt hotbar: slot 0 selected, no absorption or armour, full
        // air and no items.
        store(player, System.currentTimeMillis(), 0, 0f, 0, 300, null);
    }

    private List<RenderSystem.Draw> render() {
        // The frame is cleared first so the result holds only this render's draws.
        RenderSystem.FRAME.clear();
        class_4597.class_4598 consumers = class_4597.method_22992(new LinkedHashMap<>(), new class_9799(256));
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
                new WorldRenderContext(new class_4184(), new class_4587(), consumers, ignoreFreeze -> 1f));
        consumers.method_22993();
        // A copy is returned, so later renders that clear FRAME do not change a list a test is
        // still checking.
        return List.copyOf(RenderSystem.FRAME);
    }

    /** Centre x, y, z and alpha of each quad drawn with a texture whose path ends so. */
    private static List<float[]> quads(List<RenderSystem.Draw> frame, String texture) {
        // Matching on the end of the path lets one suffix find a texture whatever namespace or
        // folder comes before it.
        return frame.stream().filter(draw -> draw.layer().texture().path().endsWith(texture))
                .flatMap(draw -> draw.quads().stream()).toList();
    }

    @Test
    void drawsFadedHotbarWithSelectionAndItemsAboveThePlayer() {
        // alwaysShow is turned off so the hotbar's age sets its alpha; 250 ms after the update is
        // halfway through the 0.5 s fade-in, about 127 out of 255.
        cfg.alwaysShow = false;
        // Halfway through the 0.5 s fade-in.
        store(other, System.currentTimeMillis() - 250, 5, 0f, 0, 300, new class_1799(class_1802.field_8255, 1),
                new class_1799(STONE, 1), null, null, null, null, new class_1799(STONE, 3));
        RemoteHotbar hb = ClientHotbarStore.get(other.uuid);
        // Alpha is read before and after rendering because time passes during the render; the
        // drawn alpha must lie between the two readings.
        int before = (int) (hb.alpha(System.currentTimeMillis(), cfg) * 255f);
        List<RenderSystem.Draw> frame = render();
        int after = (int) (hb.alpha(System.currentTimeMillis(), cfg) * 255f);

        List<float[]> plate = quads(frame, "hud/hotbar.png");
        assertEquals(1, plate.size());
        assertEquals(0f, plate.get(0)[0], 1e-4);
        // The plate sits 1.8 + 0.7 blocks up plus 11 UI units, 2.5 + 11 × 0.0175 = 2.6925.
        assertEquals(1.8f + 0.7f + 11 * S, plate.get(0)[1], 1e-4, "above the head");
        assertEquals(5f, plate.get(0)[2], 0.01);
        int alpha = (int) plate.get(0)[3];
        assertTrue(alpha >= before && alpha <= after && before >= 127, "alpha " + alpha);

        List<float[]> selection = quads(frame, "hotbar_selection.png");
        assertEquals(1, selection.size());
        // Slot i is centred at −80 + 20·i UI units, so slot 5 is at 20 units, 20 × 0.0175 = 0.35
        // blocks.
        assertEquals((-80 + 5 * 20) * S, selection.get(0)[0], 1e-4);

        List<float[]> items = quads(frame, "atlas/blocks.png");
        assertEquals(3, items.size());
        // Dividing by S converts back to UI units: the offhand at −109, slot 0 at −80 and slot 5
        // at 20. The three empty slots draw nothing.
        assertEquals(List.of(-109, -80, 20), items.stream().map(c -> Math.round(c[0] / S)).sorted().toList(),
                "offhand, slot 0 and slot 5, in UI units");
        // The shield, a complex item, is drawn unfaded through the renderer's own batch while its item lights
        // are set; everything else fades alike.
        RenderSystem.Draw shield = frame.stream().filter(d -> d.layer().name().startsWith("item_")).findFirst().orElseThrow();
        // This draw keeps the lights that were set while it was drawn, which shows the item lights
        // were in force at that moment.
        assertEquals(new Vector3f(0.5f, 0.8f, -0.5f).normalize(), shield.light0());
        assertEquals(255, shield.vertices().get(0).a);
        frame.stream().filter(d -> d != shield).flatMap(d -> d.vertices().stream())
                .forEach(v -> assertEquals(alpha, v.a, 1, "every other quad fades alike"));
    }

    @Test
    void skipsSelfSpectatorsUnstoredAndFadedOutPlayers() {
        // The store holds only self, so the first frame empty proves self is skipped rather than
        // missing.
        store(self);
        assertTrue(render().isEmpty(), "self without showSelf");
        cfg.showSelf = true;
        assertFalse(render().isEmpty());

        ClientHotbarStore.clear();
        assertTrue(render().isEmpty(), "no stored hotbar");
        store(other);
        other.spectator = true;
        assertTrue(render().isEmpty(), "spectator");
        other.spectator = false;
        // The entry's game mode marks other as a spectator even though its own spectator flag is
        // false.
        client.networkHandler.playerList.put(other.uuid, new class_640(class_1934.field_9219));
        assertTrue(render().isEmpty(), "spectator by the player list");

        client.networkHandler.playerList.clear();
        cfg.alwaysShow = false;
        // An update 10 s old is far past the 0.5 s fade-in, the 1 s hold and the 0.5 s fade-out.
        store(other, System.currentTimeMillis() - 10_000, 0, 0f, 0, 300, null);
        assertTrue(render().isEmpty(), "faded out");
    }

    @Test
    void creativeHidesStats() {
        store(other);
        assertFalse(quads(render(), "heart/full.png").isEmpty());
        // In creative mode the plate stays, but heart and food icons are not drawn.
        other.creative = true;
        List<RenderSystem.Draw> frame = render();
        assertEquals(1, quads(frame, "hud/hotbar.png").size());
        assertTrue(quads(frame, "heart/container.png").isEmpty());
        assertTrue(quads(frame, "food_full.png").isEmpty());
        other.creative = false;
        // The list entry alone decides this case, since the player's own creative flag was
        // switched off the line before.
        client.networkHandler.playerList.put(other.uuid, new class_640(class_1934.field_9220));
        assertTrue(quads(render(), "experience_bar_background.png").isEmpty());
    }

    @Test
    void offhandSitsOppositeTheMainArm() {
        store(other, System.currentTimeMillis(), 0, 0f, 0, 300, new class_1799(STONE, 1));
        // With the default main arm, the offhand slot is drawn with the left texture, at negative
        // x.
        List<float[]> left = quads(render(), "hotbar_offhand_left.png");
        assertEquals(1, left.size());
        assertTrue(left.get(0)[0] < 0);
        // Changing mainArm moves the offhand to the right texture, at positive x.
        other.mainArm = class_1306.field_6182;
        List<RenderSystem.Draw> frame = render();
        assertTrue(quads(frame, "hotbar_offhand_left.png").isEmpty());
        assertTrue(quads(frame, "hotbar_offhand_right.png").get(0)[0] > 0);
    }

    @Test
    void absorptionRowsMoveArmourDownAndAirShowsOnlyBelowFull() {
        store(other, System.currentTimeMillis(), 0, 0f, 5, 300, null);
        List<RenderSystem.Draw> frame = render();
        // The y of the first empty armour icon is the baseline, taken with no absorption.
        float armourY = quads(frame, "armor_empty.png").get(0)[1];
        assertTrue(quads(frame, "hud/air.png").isEmpty());
        // At full air (300 of 300) the air row is not drawn at all.
        assertTrue(quads(frame, "air_empty.png").isEmpty());

        store(other, System.currentTimeMillis(), 0, 4f, 5, 150, null);
        frame = render();
        // 4 absorption adds a heart row, which moves armour by 10 UI units, 10 × 0.0175 = 0.175
        // blocks.
        assertEquals(armourY + 10 * S, quads(frame, "armor_empty.png").get(0)[1], 1e-4);
        // Air of 150 out of 300 shows 5 full bubbles.
        assertEquals(5, quads(frame, "hud/air.png").size());
    }
}
