/*
 * Draws, after entities each frame, a camera-facing panel above each listed player's head with
 * their hotbar, offhand slot, XP bar, hearts, hunger, armor and air, using data kept per player
 * UUID in ClientHotbarStore. register hooks render into the world render event. render filters
 * players and gets a RemoteHotbar and a fade alpha for each, and renderOne builds one pose per
 * player. renderOne draws sprites through an alpha-scaling buffer wrapper, renders items into a
 * shared buffer source that it flushes under temporary shader lights, then restores lighting
 * before bars, counts and stat rows. Layout is in UI pixels centred on x = 0 and scaled into
 * blocks by BASE_SCALE times the configured scale; slot pitch, item offsets and depth are
 * recomputed from cfg.alignmentTuning in three methods with identical clamps, so bars and counts
 * line up with items only while those copies match.
 */
package uk.co.pelnonia.hotbaroverplayer.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SequencedMap;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1059;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_1934;
import net.minecraft.class_2343;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4722;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.class_9799;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import uk.co.pelnonia.hotbaroverplayer.client.config.HotbaroverplayerConfig;
import uk.co.pelnonia.hotbaroverplayer.network.HeartVariant;
import uk.co.pelnonia.hotbaroverplayer.network.HotbarSyncPayload;

/**
 * Renders players' hotbars and HUD stats above their heads.
 */
public final class HotbarRenderer {

    /**
     * Only static members; the private constructor keeps anything from creating instances.
     */
    private HotbarRenderer() {
    }

    /**
     * One random source shared by the one-pixel jitter of hunger and air icons; it is advanced
     * once for every jittered icon of every player drawn.
     */
    private static final class_5819 JITTER_RANDOM = class_5819.method_43047();
    /**
     * Both buffer fields start null and are filled together on the first itemBufferSource call,
     * then reused for every player on every later frame.
     */
    private static class_9799 ITEM_BUFFER_BUILDER;
    private static class_4597.class_4598 ITEM_BUFFER_SOURCE;

    /**
     * Builds the item buffer source once: five render types each get their own buffer, sized by
     * the value the type reports through method_22722 and kept in insertion order by the
     * LinkedHashMap, and any other type falls back to the 256-byte shared builder. Later calls
     * return the same instance, which renderOne flushes after each player's items.
     */
    private static class_4597.class_4598 itemBufferSource() {
        if (ITEM_BUFFER_SOURCE == null) {
            ITEM_BUFFER_BUILDER = new class_9799(256);
            SequencedMap<class_1921, class_9799> fixedBuffers = new LinkedHashMap<>();
            putFixed(fixedBuffers, class_4722.method_29382());
            putFixed(fixedBuffers, class_1921.method_23590());
            putFixed(fixedBuffers, class_1921.method_30676());
            putFixed(fixedBuffers, class_1921.method_23591());
            putFixed(fixedBuffers, class_1921.method_27949());
            ITEM_BUFFER_SOURCE = class_4597.method_22992(fixedBuffers, ITEM_BUFFER_BUILDER);
        }
        return ITEM_BUFFER_SOURCE;
    }

    /**
     * Gives the render type a dedicated buffer; putting the same type twice would replace the
     * earlier buffer in the map.
     */
    private static void putFixed(SequencedMap<class_1921, class_9799> map, class_1921 type) {
        map.put(type, new class_9799(type.method_22722()));
    }

    // ---- Layout constants ---------------------------------------------------------

    /**
     * UI pixels -> world blocks at the default display scale. The user's scale setting multiplies on top.
     */
    private static final float BASE_SCALE = 0.025f;
    /** World-space height above the top of the player's hitbox. */
    private static final float HEAD_OFFSET = 0.7f;

    // Vanilla hotbar.png in-game size and layout (texture is 182x22).
    private static final float HOTBAR_W = 182f;
    private static final float HOTBAR_H = 22f;
    /**
     * Distance between slot centres when no alignment tuning is set; tuning replaces it with a
     * value clamped to 16–24.
     */
    private static final float DEFAULT_SLOT_PITCH = 20f;
    /**
     * With pitch 20, slot i centres at -80 + 20i, so slot 8 sits at 80 and the nine slots stay
     * symmetric inside the 182-wide plate from -91 to 91.
     */
    private static final float FIRST_SLOT_CENTER_X = -80f;
    /**
     * Left edge of the 24-wide selection frame for slot 0: -92 + 12 = -80, the slot-0 centre, so
     * the frame stays centred as long as the same pitch is added to both.
     */
    private static final float SELECTION_BASE_X = -92f;
    /**
     * Half of HOTBAR_H; the item row is translated down to this line before the per-item offsets
     * are added.
     */
    private static final float SLOT_CENTER_Y = 11f;

    // Vanilla hotbar_selection in-game size (texture is 24x23).
    private static final float SEL_W = 24f;
    private static final float SEL_H = 23f;

    // Vanilla offhand slot visuals anchored off the hotbar plate.
    private static final float OFFHAND_SLOT_W = 29f;
    private static final float OFFHAND_SLOT_H = 24f;
    /**
     * The left box spans -120 to -91, ending at the plate's left edge, and the right box starts at
     * 91, the plate's right edge; the item centres at -109 and 109 fall inside these boxes.
     */
    private static final float OFFHAND_SLOT_LEFT_X = -120f;
    private static final float OFFHAND_SLOT_RIGHT_X = 91f;
    private static final float OFFHAND_ITEM_CENTER_LEFT_X = -109f;
    private static final float OFFHAND_ITEM_CENTER_RIGHT_X = 109f;

    // Vanilla health/armor/food/air icon footprint from the GUI code.
    private static final float HEART_SIZE = 9f;
    /**
     * Icons are 9 wide but advance by 8, so neighbours overlap by one pixel and a row of ten spans
     * 10 × 8 + 1 = 81 pixels.
     */
    private static final float HEART_PITCH = 8f;
    private static final int HEARTS_PER_ROW = 10;
    /**
     * Each extra heart row moves 10 pixels further down; armor placement depends on this through
     * armorRowY.
     */
    private static final float HEART_ROW_SPACING = 10f;
    private static final float FOOD_SIZE = 9f;
    private static final float FOOD_PITCH = 8f;

    // Vanilla experience bar in a 182x5 vanilla HUD footprint.
    private static final float XP_BAR_W = 182f;
    private static final float XP_BAR_H = 5f;
    /**
     * Counted into the heart, hunger, armor and air row positions, which all start at 22 + 1 + 5 +
     * 1 = 29.
     */
    private static final float XP_BAR_GAP = 1f;

    // Y grows downward here.
    private static final float HEARTS_GAP = 1f;

    // ---- Item placement -------------------------------------------------------------
    private static final float ITEM_SCALE = 13f;
    // Vertical centering nudge for the item within its slot.
    private static final float ITEM_CENTERING_NUDGE_Y = 0.75f;
    /**
     * Default forward offset of items from the plate when alignment tuning is absent; tuned depth
     * is itemDepthPx × 0.1 clamped to 0–8.
     */
    private static final float ITEM_Z_FORWARD = 6.8f;
    private static final float SELECTION_Z_FORWARD = 1.0f;

    /** Below this alpha, complex item models are skipped. */
    private static final float COMPLEX_ITEM_VISIBILITY_THRESHOLD = 0.3f;
    /** Below this alpha, text is hidden. */
    private static final float TEXT_VISIBILITY_THRESHOLD = 0.15f;

    // ---- Vanilla HUD sprite textures ------------------------------------------------
    private static final class_2960 HOTBAR_BG = class_2960.method_60656("textures/gui/sprites/hud/hotbar.png");
    private static final class_2960 HOTBAR_SELECTION =
        class_2960.method_60656("textures/gui/sprites/hud/hotbar_selection.png");
    private static final class_2960 HOTBAR_OFFHAND_LEFT =
        class_2960.method_60656("textures/gui/sprites/hud/hotbar_offhand_left.png");
    private static final class_2960 HOTBAR_OFFHAND_RIGHT =
        class_2960.method_60656("textures/gui/sprites/hud/hotbar_offhand_right.png");

    /**
     * heartSprite builds heart identifiers as this prefix + sprite name + ".png".
     */
    private static final String HEART_PATH_PREFIX = "textures/gui/sprites/hud/heart/";
    /**
     * Cache of heart identifiers by sprite name, filled on demand so each name/variant combination
     * is built only once.
     */
    private static final Map<String, class_2960> HEART_SPRITES = new HashMap<>();

    private static final class_2960 FOOD_EMPTY = class_2960.method_60656("textures/gui/sprites/hud/food_empty.png");
    private static final class_2960 FOOD_FULL = class_2960.method_60656("textures/gui/sprites/hud/food_full.png");
    private static final class_2960 FOOD_HALF = class_2960.method_60656("textures/gui/sprites/hud/food_half.png");
    private static final class_2960 FOOD_EMPTY_HUNGER =
        class_2960.method_60656("textures/gui/sprites/hud/food_empty_hunger.png");
    private static final class_2960 FOOD_FULL_HUNGER =
        class_2960.method_60656("textures/gui/sprites/hud/food_full_hunger.png");
    private static final class_2960 FOOD_HALF_HUNGER =
        class_2960.method_60656("textures/gui/sprites/hud/food_half_hunger.png");

    private static final class_2960 ARMOR_EMPTY = class_2960.method_60656("textures/gui/sprites/hud/armor_empty.png");
    private static final class_2960 ARMOR_FULL = class_2960.method_60656("textures/gui/sprites/hud/armor_full.png");
    private static final class_2960 ARMOR_HALF = class_2960.method_60656("textures/gui/sprites/hud/armor_half.png");

    private static final class_2960 AIR = class_2960.method_60656("textures/gui/sprites/hud/air.png");
    private static final class_2960 AIR_EMPTY = class_2960.method_60656("textures/gui/sprites/hud/air_empty.png");
    private static final class_2960 AIR_BURSTING = class_2960.method_60656("textures/gui/sprites/hud/air_bursting.png");

    private static final class_2960 XP_BAR_BG =
        class_2960.method_60656("textures/gui/sprites/hud/experience_bar_background.png");
    private static final class_2960 XP_BAR_PROGRESS =
        class_2960.method_60656("textures/gui/sprites/hud/experience_bar_progress.png");

    /**
     * Plain texture for the durability bars, which take their colour entirely from the vertex
     * tint.
     */
    private static final class_2960 WHITE_PIXEL = class_2960.method_60656("textures/misc/white.png");

    /**
     * The supplier is read on every frame, so config changes take effect on the next frame without
     * registering again.
     */
    public static void register(Supplier<HotbaroverplayerConfig> configSupplier) {
        WorldRenderEvents.AFTER_ENTITIES.register(ctx -> render(ctx, configSupplier.get()));
    }

    /**
     * Runs once per frame: returns early with no level or no consumers in the context, then
     * applies the self, game-mode and data filters to each player and hands survivors to
     * renderOne. partialTick and the wall-clock time are read once so every player in a frame uses
     * the same values.
     */
    private static void render(WorldRenderContext ctx, HotbaroverplayerConfig cfg) {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) {
            return;
        }

        class_4184 camera = ctx.camera();
        class_4587 poseStack = ctx.matrixStack();
        class_4597 consumers = ctx.consumers();
        if (consumers == null) {
            return;
        }
        class_918 itemRenderer = mc.method_1480();
        float partialTick = ctx.tickCounter().method_60637(false);
        // Milliseconds passed to RemoteHotbar.alpha for fading; a player whose alpha is 0 or less
        // is skipped entirely.
        long now = System.currentTimeMillis();

        for (class_1657 player : level.method_18456()) {
            // The local player is drawn only when cfg.showSelf is set.
            if (!cfg.showSelf && player == mc.field_1724) {
                continue;
            }
            class_1934 mode = gameModeOf(mc, player);
            if (player.method_7325() || mode == class_1934.field_9219) {
                continue;
            }
            // No stored data for this UUID means nothing has been received for the player, so no
            // panel is drawn.
            RemoteHotbar hb = ClientHotbarStore.get(player.method_5667());
            if (hb == null) {
                continue;
            }
            float alpha = hb.alpha(now, cfg);
            if (alpha <= 0f) {
                continue;
            }
            renderOne(poseStack, consumers, itemRenderer, level, camera, player, hb, cfg, alpha, partialTick, mode);
        }
    }

    /**
     * Looks the player up in the connection's player list; with no connection or no entry it falls
     * back to field_9215, which passes both mode checks in render and renderOne, so such players
     * are drawn with stats.
     */
    private static class_1934 gameModeOf(class_310 mc, class_1657 player) {
        if (mc.method_1562() == null) {
            return class_1934.field_9215;
        }
        class_640 info = mc.method_1562().method_2871(player.method_5667());
        return info != null ? info.method_2958() : class_1934.field_9215;
    }

    /**
     * Draws one player's panel inside a pose saved at the start and restored at the end,
     * translated to a point HEAD_OFFSET above the player's interpolated hitbox top relative to the
     * camera, turned by the camera rotation and scaled from UI pixels to blocks. Order matters:
     * plate, offhand box and selection frame first, then items under temporary shader lights, the
     * item flush and the lighting reset, and only then bars, text and stats.
     */
    private static void renderOne(
        class_4587 poseStack, class_4597 rawConsumers, class_918 itemRenderer, class_638 level,
        class_4184 camera, class_1657 player, RemoteHotbar hb, HotbaroverplayerConfig cfg,
        float alpha, float partialTick, class_1934 mode
    ) {
        class_243 pos = player.method_30950(partialTick);
        class_243 cam = camera.method_19326();
        double dx = pos.field_1352 - cam.field_1352;
        // Example: a player 1.8 tall gets the panel 1.8 + 0.7 = 2.5 blocks above their position.
        double dy = pos.field_1351 - cam.field_1351 + player.method_17682() + HEAD_OFFSET;
        double dz = pos.field_1350 - cam.field_1350;

        // Sprites go through a wrapper that scales every vertex alpha by the fade alpha while
        // keeping the requested render type.
        class_4597 consumers = new FadingBufferSource(rawConsumers, alpha, null);
        // Items are batched into this private buffer source instead of the frame's consumers so it
        // can be flushed after the item loops. That flush happens while the shader lights set
        // below are still active and before class_308.method_27869 restores them.
        class_4597.class_4598 itemBufferSource = itemBufferSource();
        // Simple items get the same alpha scaling, but every buffer they request is replaced by
        // this one fixed type; complex items bypass this wrapper.
        class_4597 itemConsumers = new FadingBufferSource(itemBufferSource, alpha, class_1921.method_23580(class_1059.field_5275));

        poseStack.method_22903();
        poseStack.method_22904(dx, dy, dz);
        poseStack.method_22907(camera.method_23767());
        // With scale 1 a UI pixel is 0.025 blocks, so the 182-pixel plate is 4.55 blocks wide;
        // scale 2 doubles that.
        float s = BASE_SCALE * (float) cfg.scale();
        poseStack.method_22905(s, s, s);

        // Example: slotSpacingPx 30 is clamped to 24, which moves slot 8 to -80 + 8 × 24 = 112.
        float slotPitch = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.slotSpacingPx, 16f, 24f)
            : DEFAULT_SLOT_PITCH;
        float itemOffsetX = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.itemOffsetXPx, -6f, 6f)
            : 0f;
        // Without tuning the vertical item offset defaults to 2 rather than 0, so a default item
        // sits at y = 11 + 2 + 0.75 + 0.6 = 14.35.
        float itemOffsetY = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.itemOffsetYPx, -6f, 6f)
            : 2f;
        float adjustedItemOffsetY = itemOffsetY + ITEM_CENTERING_NUDGE_Y;
        // itemDepthPx is counted in tenths: 50 gives 5.0, and anything above 80 stops at 8.
        float itemDepth = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.itemDepthPx * 0.1f, 0f, 8f)
            : ITEM_Z_FORWARD;
        // Stat rows are drawn unless method_68878 is true for the player or their mode is
        // field_9220.
        boolean showStats = !player.method_68878() && mode != class_1934.field_9220;
        boolean offhandOnLeft = player.method_6068() == class_1306.field_6183;
        class_1799 offhandStack = hb.offhand();
        // The offhand box and item are drawn only for a non-null, non-empty offhand stack.
        boolean showOffhand = offhandStack != null && !offhandStack.method_7960();
        // Opaque white tint; the fade comes from the buffer wrappers, not from this colour.
        int color = 0xFFFFFFFF;

        // Vanilla hotbar backdrop.
        drawSprite(consumers.getBuffer(class_1921.method_23580(HOTBAR_BG)),
            poseStack, -HOTBAR_W / 2f, 0f, HOTBAR_W, HOTBAR_H, color);

        if (showOffhand) {
            // When method_6068 returns field_6183 the offhand box goes left of the plate,
            // otherwise right.
            class_2960 offhandSprite = offhandOnLeft ? HOTBAR_OFFHAND_LEFT : HOTBAR_OFFHAND_RIGHT;
            float offhandSlotX = offhandOnLeft ? OFFHAND_SLOT_LEFT_X : OFFHAND_SLOT_RIGHT_X;
            drawSprite(consumers.getBuffer(class_1921.method_23580(offhandSprite)),
                poseStack, offhandSlotX, 0f, OFFHAND_SLOT_W, OFFHAND_SLOT_H, color);
        }

        // Selection frame over the active slot.
        float selX = SELECTION_BASE_X + hb.selectedSlot() * slotPitch;
        // Example: slot 3 with pitch 20 gives selX = -92 + 60 = -32, a frame from -32 to -8 around
        // the slot centre -20.
        poseStack.method_22903();
        // Offset the selection frame forward so it draws over the hotbar plate.
        poseStack.method_46416(0f, 0f, SELECTION_Z_FORWARD);
        drawSprite(consumers.getBuffer(class_1921.method_23580(HOTBAR_SELECTION)),
            poseStack, selX, 0f, SEL_W, SEL_H, color);
        poseStack.method_22909();

        // Item rendering uses lighting; set two directional shader lights rotated with the camera.
        Vector3f light0 = new Vector3f( 0.5f, 0.8f,  -0.5f).normalize();
        Vector3f light1 = new Vector3f(-0.5f, 0.8f   , 0.5f).normalize();
        // Both light directions are rotated by the same camera rotation applied to the pose, so
        // the lighting turns with the panel.
        camera.method_23767().transform(light0);
        camera.method_23767().transform(light1);
        // This replaces the shader lights for everything drawn until class_308.method_27869 runs
        // after the item flush.
        RenderSystem.setShaderLights(light0, light1);
        // One saved pose for the whole item row: it moves to the slot centre line and forward by
        // itemDepth so items sit in front of the plate and the selection frame at depth 1.
        poseStack.method_22903();
        poseStack.method_46416(0f, SLOT_CENTER_Y, itemDepth);
        // Reads SLOTS entries from the stored hotbar; null or empty stacks leave their slot blank.
        for (int i = 0; i < HotbarSyncPayload.SLOTS; i++) {
            class_1799 stack = hb.stack(i);
            if (stack == null || stack.method_7960()) {
                continue;
            }
            // Skip complex models at low alpha.
            boolean complex = isComplexRendering(stack);
            // Complex stacks go straight into the shared buffer source, where this code does not
            // scale their alpha, so below 0.3 they are left out rather than drawn unfaded.
            if (complex && alpha < COMPLEX_ITEM_VISIBILITY_THRESHOLD) {
                continue;
            }
            // Complex models keep their own render types; the rest are forced into a fading block-atlas type.
            class_4597 itemBuf = complex ? itemBufferSource : itemConsumers;
            poseStack.method_22903();
            // Example: slot 2 with default tuning lands at x = -80 + 40 = -40, and the extra 2.75
            // + 0.6 below the row origin puts it at y 14.35 on the panel.
            poseStack.method_46416(FIRST_SLOT_CENTER_X + i * slotPitch + itemOffsetX, adjustedItemOffsetY + 0.6f, 0f);
            // The two scales give 13 × 1.1 = 14.3 UI pixels per model unit.
            poseStack.method_22905(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
            poseStack.method_22905(1.1f, 1.1f, 1.1f);
            // Depth shrinks by a factor of 110, so a model one unit deep spans about 14.3 / 110 ≈
            // 0.13 pixels and the whole item stays close to its forward offset.
            poseStack.method_23760().method_23761().scale(1f, 1f, 1f / 110f); // flatten depth
            // Uses the same fullbright light value as the sprites.
            itemRenderer.method_23178(stack, class_811.field_4317, 15728880,
                class_4608.field_21444, poseStack, itemBuf, level, 0);
            poseStack.method_22909();
        }

        if (showOffhand) {
            boolean complex = isComplexRendering(offhandStack);
            // Same low-alpha rule as the hotbar slots: a complex offhand item is drawn only at
            // alpha 0.3 or more.
            if (!complex || alpha >= COMPLEX_ITEM_VISIBILITY_THRESHOLD) {
                class_4597 itemBuf = complex ? itemBufferSource : itemConsumers;
                float offhandItemCenterX = offhandOnLeft ? OFFHAND_ITEM_CENTER_LEFT_X : OFFHAND_ITEM_CENTER_RIGHT_X;
                poseStack.method_22903();
                poseStack.method_46416(offhandItemCenterX + itemOffsetX, adjustedItemOffsetY + 0.6f, 0f);
                poseStack.method_22905(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
                poseStack.method_22905(1.1f, 1.1f, 1.1f);
                poseStack.method_23760().method_23761().scale(1f, 1f, 1f / 110f);
                itemRenderer.method_23178(offhandStack, class_811.field_4317, 15728880,
                    class_4608.field_21444, poseStack, itemBuf, level, 0);
                poseStack.method_22909();
            }
        }
        // Closes the pose pushed for the item row. The last pop in this method closes the one
        // pushed before the camera-relative translation.
        poseStack.method_22909();

        // Draw the batched item buffers now, while the shader lights set above are active.
        itemBufferSource.method_22993();
        // Restore the default lighting for the remaining passes.
        class_308.method_27869();
        // Bars and counts come after the lighting reset and use depths beyond itemDepth, so they
        // draw in front of the items.
        renderDurabilityBars(consumers, poseStack, hb, cfg, offhandOnLeft);
        // Counts get the raw consumers and carry the fade in their text colour instead of going
        // through the wrapper.
        renderItemCounts(rawConsumers, poseStack, hb, cfg, itemDepth, alpha, offhandOnLeft);

        // Stats stack below the plate: the XP bar at y 23, hearts and hunger from 29, and armor
        // and air below them.
        if (showStats) {
            class_310 mc = class_310.method_1551();
            renderXpBar(consumers, poseStack, hb, color);
            // The same GUI tick counter drives heart, hunger and air animation, so every drawn
            // player animates in step.
            renderHearts(consumers, poseStack, hb, color, mc.field_1705.method_1738());
            renderHunger(consumers, poseStack, hb, color, mc.field_1705.method_1738());
            renderArmor(consumers, poseStack, hb, color);
            renderAir(consumers, poseStack, hb, color, mc.field_1705.method_1738());
            // The level text uses raw consumers, like the item counts.
            renderXpLevel(rawConsumers, poseStack, hb, alpha);
        }
        // Restores the pose saved at the start, leaving the stack as it was for the next player.
        poseStack.method_22909();
    }

    /**
     * Draws the full background strip at y 23, one below the plate, then the progress strip one
     * unit forward. Progress is clamped to 0–1 and used both as the width fraction and as u1, so
     * 0.4 shows the left 40% of the texture over 72.8 pixels instead of squeezing the whole
     * texture.
     */
    private static void renderXpBar(class_4597 consumers, class_4587 poseStack, RemoteHotbar hb, int color) {
        float y = HOTBAR_H + 1f;
        float x = -HOTBAR_W / 2f;
        drawSprite(consumers.getBuffer(class_1921.method_23580(XP_BAR_BG)),
            poseStack, x, y, XP_BAR_W, XP_BAR_H, color);
        float progress = Math.max(0f, Math.min(1f, hb.xpProgress()));
        // At 0 only the background is drawn.
        if (progress <= 0f) {
            return;
        }
        poseStack.method_22903();
        poseStack.method_46416(0f, 0f, 1f);
        drawSpriteUv(consumers.getBuffer(class_1921.method_23580(XP_BAR_PROGRESS)),
            poseStack, x, y, XP_BAR_W * progress, XP_BAR_H, 0f, 0f, progress, 1f, color);
        poseStack.method_22909();
    }

    /**
     * Lays out one heart per 2 points of max health, ten per row from the plate's left edge;
     * absorption hearts continue from the same index, so they wrap onto later rows. Each heart
     * draws its container, then an optional blinking fill for lost health, then the current fill.
     */
    private static void renderHearts(class_4597 consumers, class_4587 poseStack, RemoteHotbar hb, int color, int guiTicks) {
        // maxHealth 20 gives 10 hearts and 21 gives 11 because of the ceiling; at 0 or less
        // nothing is drawn, absorption included.
        int maxHearts = Math.max(0, (int) Math.ceil(hb.maxHealth() / 2.0f));
        if (maxHearts == 0) {
            return;
        }
        float startX = -HOTBAR_W / 2f;
        float baseY = HOTBAR_H + XP_BAR_GAP + XP_BAR_H + HEARTS_GAP;
        HeartVariant variant = HeartVariant.fromId(hb.heartVariant());
        boolean hardcore = hb.hardcore();
        // Health and display health are clamped to what the hearts can show, 0 to 2 × maxHearts.
        float health = Math.max(0f, Math.min(hb.health(), maxHearts * 2f));
        float displayHealth = Math.max(0f, Math.min(hb.displayHealth(), maxHearts * 2f));
        // The lifted heart moves one index per GUI tick over maxHearts + 10 ticks; with 10 hearts,
        // ticks 10–19 of each 20 match no heart, which gives a pause.
        int regenerationCycle = maxHearts + 10;
        int regeneratingHeart = hb.hasRegenerationEffect() ? guiTicks % regenerationCycle : -1;
        boolean blinking = hb.areHeartsBlinking(guiTicks);
        // Jiggle needs health under 6 points (3 hearts) and fewer than 4 absorption points.
        boolean shouldJiggle = health < 6f && hb.absorption() < 4f;

        for (int i = 0; i < maxHearts; i++) {
            float x = startX + (i % HEARTS_PER_ROW) * HEART_PITCH;
            // Example: heart 13 is in column 3 at x = -91 + 24 = -67, and in row 1 at baseY + 10.
            float y = baseY + (i / HEARTS_PER_ROW) * HEART_ROW_SPACING;
            if (shouldJiggle) {
                y += lowHealthHeartJiggleOffset(guiTicks, i);
            }
            if (i == regeneratingHeart) {
                y += 2f;
            }

            drawSprite(consumers.getBuffer(class_1921.method_23580(containerSprite(hardcore, blinking))),
                poseStack, x, y, HEART_SIZE, HEART_SIZE, color);

            float displayHp = displayHealth - i * 2f;
            float hp = health - i * 2f;
            // States are 2 full, 1 half, 0 empty. With displayHealth 10 and health 7, heart 3 has
            // display state 2 and current state 1, so a blinking full heart is drawn under a half
            // heart; heart 4 shows only the blinking full one.
            int displayState = displayHp >= 2f ? 2 : (displayHp >= 1f ? 1 : 0);
            int currentState = hp >= 2f ? 2 : (hp >= 1f ? 1 : 0);
            if (blinking && displayState > currentState) {
                drawSprite(consumers.getBuffer(class_1921.method_23580(heartFillSprite(variant, hardcore, displayState == 1, true))),
                    poseStack, x, y, HEART_SIZE, HEART_SIZE, color);
            }
            // Health 7 fills hearts 0–2 (7, 5 and 3 remaining) and leaves 1 for heart 3, which is
            // drawn as a half.
            if (hp >= 2f) {
                drawSprite(consumers.getBuffer(class_1921.method_23580(heartFillSprite(variant, hardcore, false, false))),
                    poseStack, x, y, HEART_SIZE, HEART_SIZE, color);
            } else if (hp >= 1f) {
                drawSprite(consumers.getBuffer(class_1921.method_23580(heartFillSprite(variant, hardcore, true, false))),
                    poseStack, x, y, HEART_SIZE, HEART_SIZE, color);
            }
        }

        // Absorption is not clamped, so every 2 points add one more heart after the max-health
        // hearts.
        int absorptionHearts = Math.max(0, (int) Math.ceil(hb.absorption() / 2.0f));
        for (int i = 0; i < absorptionHearts; i++) {
            int index = maxHearts + i;
            float x = startX + (index % HEARTS_PER_ROW) * HEART_PITCH;
            float y = baseY + (index / HEARTS_PER_ROW) * HEART_ROW_SPACING;
            if (shouldJiggle) {
                y += lowHealthHeartJiggleOffset(guiTicks, index);
            }
            drawSprite(consumers.getBuffer(class_1921.method_23580(containerSprite(hardcore, blinking))),
                poseStack, x, y, HEART_SIZE, HEART_SIZE, color);

            // hp is always above 0 here because absorptionHearts rounds up. Absorption 3 gives a
            // full heart and then a half heart.
            float hp = hb.absorption() - i * 2f;
            // Absorption fills use the absorbing sprites whatever the player's heart variant,
            // drawn as half when fewer than 2 points remain.
            class_2960 sprite = heartFillSprite(HeartVariant.NORMAL, hardcore, hp < 2f, true, false);
            drawSprite(consumers.getBuffer(class_1921.method_23580(sprite)),
                poseStack, x, y, HEART_SIZE, HEART_SIZE, color);
        }
    }

    /**
     * Returns 0 or -1 per heart. heartIndex × 7 is odd for odd indices, so neighbours move in
     * opposite directions, and the pattern flips every 2 GUI ticks. At tick 4, heart 0 gets phase
     * 0 and stays put, while heart 1 gets (2 + 7) & 1 = 1 and rises one pixel.
     */
    private static float lowHealthHeartJiggleOffset(int guiTicks, int heartIndex) {
        int phase = (guiTicks / 2 + heartIndex * 7) & 1;
        return phase == 0 ? 0f : -1f;
    }

    /**
     * Yields container or container_hardcore, with _blinking appended while the hearts blink.
     */
    private static class_2960 containerSprite(boolean hardcore, boolean blinking) {
        String name = hardcore ? "container_hardcore" : "container";
        return heartSprite(blinking ? name + "_blinking" : name);
    }

    private static class_2960 heartFillSprite(HeartVariant variant, boolean hardcore, boolean half) {
        return heartFillSprite(variant, hardcore, half, false, false);
    }

    private static class_2960 heartFillSprite(HeartVariant variant, boolean hardcore, boolean half, boolean blinking) {
        return heartFillSprite(variant, hardcore, half, false, blinking);
    }

    /**
     * Name pattern: an optional absorbing_ or variant prefix, an optional hardcore_, full or half,
     * and an optional _blinking. For example, a blinking hardcore withered half heart is
     * withered_hardcore_half_blinking. Absorption ignores the variant.
     */
    private static class_2960 heartFillSprite(HeartVariant variant, boolean hardcore, boolean half, boolean absorption, boolean blinking) {
        String size = half ? "half" : "full";
        String name;
        if (absorption) {
            name = "absorbing_" + (hardcore ? "hardcore_" : "") + size;
        } else {
            name = switch (variant) {
                case POISONED -> "poisoned_" + (hardcore ? "hardcore_" : "") + size;
                case WITHERED -> "withered_" + (hardcore ? "hardcore_" : "") + size;
                case FROZEN -> "frozen_" + (hardcore ? "hardcore_" : "") + size;
                case NORMAL -> (hardcore ? "hardcore_" : "") + size;
            };
        }
        if (blinking) {
            name += "_blinking";
        }
        return heartSprite(name);
    }

    /**
     * Each identifier is built once per name and then reused from HEART_SPRITES.
     */
    private static class_2960 heartSprite(String name) {
        return HEART_SPRITES.computeIfAbsent(name, key -> class_2960.method_60656(HEART_PATH_PREFIX + key + ".png"));
    }

    /**
     * Draws ten food icons right to left from the plate's right edge, on the same line as the
     * first heart row, each as an empty backdrop plus a full or half fill; the hunger effect swaps
     * all three sprites.
     */
    private static void renderHunger(class_4597 consumers, class_4587 poseStack, RemoteHotbar hb, int color, int guiTicks) {
        // Clamped to 0–20 so 2 points map to one icon.
        int food = Math.max(0, Math.min(20, hb.foodLevel()));
        boolean hasHungerEffect = hb.hasHungerEffect();
        class_2960 emptySprite = hasHungerEffect ? FOOD_EMPTY_HUNGER : FOOD_EMPTY;
        class_2960 fullSprite = hasHungerEffect ? FOOD_FULL_HUNGER : FOOD_FULL;
        class_2960 halfSprite = hasHungerEffect ? FOOD_HALF_HUNGER : FOOD_HALF;
        float y = HOTBAR_H + XP_BAR_GAP + XP_BAR_H + HEARTS_GAP;
        float rightEdge = HOTBAR_W / 2f;
        // food × 3 + 1 is at least 1, so the modulo never divides by zero. With food 0 the row
        // shakes every tick and with food 6 every 19th tick, and only while saturation is 0 or
        // less.
        boolean shouldJiggle = hb.saturationLevel() <= 0f && guiTicks % (food * 3 + 1) == 0;
        for (int i = 0; i < HEARTS_PER_ROW; i++) {
            // Icon 0 sits at 91 - 8 - 1 = 82 and icon 9 at 10.
            float x = rightEdge - (i + 1) * FOOD_PITCH - 1f;
            // While jiggling, each icon gets its own random offset of -1, 0 or +1.
            float yOffset = shouldJiggle ? JITTER_RANDOM.method_43048(3) - 1 : 0f;
            drawSprite(consumers.getBuffer(class_1921.method_23580(emptySprite)),
                poseStack, x, y + yOffset, FOOD_SIZE, FOOD_SIZE, color);
            // Example: food 7 gives full icons 0–2 and a half icon 3, and icons 4–9 stay empty.
            int filled = food - i * 2;
            if (filled >= 2) {
                drawSprite(consumers.getBuffer(class_1921.method_23580(fullSprite)),
                    poseStack, x, y + yOffset, FOOD_SIZE, FOOD_SIZE, color);
            } else if (filled == 1) {
                drawSprite(consumers.getBuffer(class_1921.method_23580(halfSprite)),
                    poseStack, x, y + yOffset, FOOD_SIZE, FOOD_SIZE, color);
            }
        }
    }

    /**
     * Shown only with at least 1 armor point; ten icons run left to right from the plate's left
     * edge on the row after all heart rows, 2 points per icon, clamped to 20.
     */
    private static void renderArmor(class_4597 consumers, class_4587 poseStack, RemoteHotbar hb, int color) {
        int armor = Math.max(0, Math.min(20, hb.armorLevel()));
        if (armor <= 0) {
            return;
        }
        float y = armorRowY(hb);
        float leftEdge = -HOTBAR_W / 2f;
        for (int i = 0; i < HEARTS_PER_ROW; i++) {
            float x = leftEdge + i * HEART_PITCH;
            drawSprite(consumers.getBuffer(class_1921.method_23580(ARMOR_EMPTY)),
                poseStack, x, y, HEART_SIZE, HEART_SIZE, color);
            int filled = armor - i * 2;
            if (filled >= 2) {
                drawSprite(consumers.getBuffer(class_1921.method_23580(ARMOR_FULL)),
                    poseStack, x, y, HEART_SIZE, HEART_SIZE, color);
            } else if (filled == 1) {
                drawSprite(consumers.getBuffer(class_1921.method_23580(ARMOR_HALF)),
                    poseStack, x, y, HEART_SIZE, HEART_SIZE, color);
            }
        }
    }

    /**
     * Hidden when max air is 0 or less or air is full. Bubbles are counted on a 0–10 scale: full
     * bubbles come from air - 2, and a bursting bubble is added where rounding air itself up gives
     * a higher count.
     */
    private static void renderAir(class_4597 consumers, class_4587 poseStack, RemoteHotbar hb, int color, int guiTicks) {
        int maxAir = hb.maxAirSupply();
        if (maxAir <= 0) {
            return;
        }
        int air = Math.max(0, Math.min(maxAir, hb.airSupply()));
        if (air >= maxAir) {
            return;
        }
        // Example: maxAir 300 and air 150 give full = ceil(148 × 10 / 300) = 5 and partial =
        // ceil(5.0) - 5 = 0; air 1 gives full 0 and partial 1, a single bursting bubble.
        int fullBubbles = (int) Math.ceil((air - 2) * 10.0 / maxAir);
        int partialBubbles = (int) Math.ceil(air * 10.0 / maxAir) - fullBubbles;
        fullBubbles = Math.max(0, fullBubbles);
        partialBubbles = Math.max(0, partialBubbles);

        float y = airRowY();
        float rightEdge = HOTBAR_W / 2f;
        int shownBubbles = Math.min(10, Math.max(0, fullBubbles + partialBubbles));
        // Once no full bubbles remain, the empty bubbles shake on even GUI ticks.
        boolean jiggleEmpty = fullBubbles <= 0 && guiTicks % 2 == 0;
        for (int i = 0; i < HEARTS_PER_ROW; i++) {
            // Same right-to-left placement as the hunger icons, one row lower.
            float x = rightEdge - (i + 1) * FOOD_PITCH - 1f;
            class_2960 sprite;
            if (i < fullBubbles) {
                sprite = AIR;
            } else if (i < shownBubbles) {
                sprite = AIR_BURSTING;
            } else {
                sprite = AIR_EMPTY;
            }
            float yOffset = jiggleEmpty && sprite == AIR_EMPTY ? JITTER_RANDOM.method_43048(3) - 1 : 0f;
            drawSprite(consumers.getBuffer(class_1921.method_23580(sprite)),
                poseStack, x, y + yOffset, FOOD_SIZE, FOOD_SIZE, color);
        }
    }

    /**
     * Example: 20 max health and 8 absorption make 10 + 4 = 14 hearts in 2 rows, so armor sits at
     * 29 + 20 = 49.
     */
    private static float armorRowY(RemoteHotbar hb) {
        return HOTBAR_H + XP_BAR_GAP + XP_BAR_H + HEARTS_GAP + leftHeartRows(hb) * HEART_ROW_SPACING;
    }

    /**
     * Fixed at 39, one row below the hunger row whatever the number of heart rows.
     */
    private static float airRowY() {
        return HOTBAR_H + XP_BAR_GAP + XP_BAR_H + HEARTS_GAP + HEART_ROW_SPACING;
    }

    /**
     * Rounds the combined heart count up to whole rows of ten; with no hearts it still counts one
     * row, so armor sits one row below the heart base.
     */
    private static int leftHeartRows(RemoteHotbar hb) {
        int maxHearts = Math.max(0, (int) Math.ceil(hb.maxHealth() / 2.0f));
        int absorptionHearts = Math.max(0, (int) Math.ceil(hb.absorption() / 2.0f));
        int total = maxHearts + absorptionHearts;
        if (total <= 0) {
            return 1;
        }
        return (total + HEARTS_PER_ROW - 1) / HEARTS_PER_ROW;
    }

    /**
     * Centres the level number at y 38 (22 + 5 + 11) with Y mirrored for the text, drawing a black
     * outline from four one-pixel offsets and then the green number 0.1 forward. Nothing is drawn
     * at level 0 or below, or when alpha is under 0.15.
     */
    private static void renderXpLevel(class_4597 consumers, class_4587 poseStack, RemoteHotbar hb, float alpha) {
        int level = hb.xpLevel();
        if (level <= 0) {
            return;
        }
        // Hide the text at low alpha.
        if (alpha < TEXT_VISIBILITY_THRESHOLD) {
            return;
        }
        class_327 font = class_310.method_1551().field_1772;
        String text = String.valueOf(level);
        // Shifting left by half the font width centres the number on x = 0.
        float textX = -font.method_1727(text) / 2f;
        float yTop = HOTBAR_H + XP_BAR_H + 11f;

        // Outline: draw the number offset in black on four sides, then in green on top.
        int alphaBits = alphaBits(alpha);
        int black = alphaBits | 0x000000;
        int green = alphaBits | 0x80FF20;
        poseStack.method_22903();
        poseStack.method_46416(0f, yTop, 1f);
        poseStack.method_22905(1f, -1f, 1f);
        Matrix4f matrix = poseStack.method_23760().method_23761();
        font.method_27521(text, textX + 1f, 0f, black, false, matrix, consumers, class_327.class_6415.field_33993, 0, 15728880);
        font.method_27521(text, textX - 1f, 0f, black, false, matrix, consumers, class_327.class_6415.field_33993, 0, 15728880);
        font.method_27521(text, textX, 1f, black, false, matrix, consumers, class_327.class_6415.field_33993, 0, 15728880);
        font.method_27521(text, textX, -1f, black, false, matrix, consumers, class_327.class_6415.field_33993, 0, 15728880);
        poseStack.method_46416(0f, 0f, 0.1f);
        font.method_27521(text, textX, 0f, green, false, matrix, consumers, class_327.class_6415.field_33993, 0, 15728880);
        poseStack.method_22909();
    }

    /**
     * Draws the count of each stack holding more than one item, right-aligned near the lower right
     * of its slot and 0.1 in front of the items, with the fade folded into a white colour.
     * Positions repeat the slot math from renderOne so counts follow the tuned pitch and offsets.
     */
    private static void renderItemCounts(
        class_4597 consumers, class_4587 poseStack, RemoteHotbar hb, HotbaroverplayerConfig cfg, float itemDepth, float alpha,
        boolean offhandOnLeft
    ) {
        if (alpha < TEXT_VISIBILITY_THRESHOLD) {
            return;
        }
        float slotPitch = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.slotSpacingPx, 16f, 24f)
            : DEFAULT_SLOT_PITCH;
        float itemOffsetX = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.itemOffsetXPx, -6f, 6f)
            : 0f;
        float itemOffsetY = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.itemOffsetYPx, -6f, 6f)
            : 2f;
        float adjustedItemOffsetY = itemOffsetY + ITEM_CENTERING_NUDGE_Y;
        float textDepth = itemDepth + 0.1f;
        class_327 font = class_310.method_1551().field_1772;
        int color = alphaBits(alpha) | 0xFFFFFF;
        Matrix4f matrix;
        for (int i = 0; i < HotbarSyncPayload.SLOTS; i++) {
            class_1799 stack = hb.stack(i);
            if (stack == null || stack.method_7960() || stack.method_7947() <= 1) {
                continue;
            }
            String text = String.valueOf(stack.method_7947());
            float slotCx = FIRST_SLOT_CENTER_X + i * slotPitch + itemOffsetX;
            float slotCy = SLOT_CENTER_Y + adjustedItemOffsetY;
            poseStack.method_22903();
            poseStack.method_46416(slotCx, slotCy, textDepth);
            poseStack.method_22905(1f, -1f, 1f);
            // After the mirror, the text origin moves 8 right and 1 down and is scaled by 0.9;
            // drawing at -width ends the number at that point.
            poseStack.method_46416(8f, 1f, 0f);
            poseStack.method_22905(0.9f, 0.9f, 1f);
            matrix = poseStack.method_23760().method_23761();
            font.method_27521(text, -font.method_1727(text), 0f, color,
                true, matrix, consumers, class_327.class_6415.field_33993, 0, 15728880);
            poseStack.method_22909();
        }

        class_1799 offhandStack = hb.offhand();
        if (offhandStack == null || offhandStack.method_7960() || offhandStack.method_7947() <= 1) {
            return;
        }
        String text = String.valueOf(offhandStack.method_7947());
        float offhandItemCenterX = offhandOnLeft ? OFFHAND_ITEM_CENTER_LEFT_X : OFFHAND_ITEM_CENTER_RIGHT_X;
        float slotCx = offhandItemCenterX + itemOffsetX;
        float slotCy = SLOT_CENTER_Y + adjustedItemOffsetY;
        // The offhand count shifts +3 on the left side and -3 on the right, applied after the 0.9
        // scale, so it moves 2.7 pixels.
        float offhandShift = offhandOnLeft ? 3f : -3f;
        poseStack.method_22903();
        poseStack.method_46416(slotCx, slotCy, textDepth);
        poseStack.method_22905(1f, -1f, 1f);
        poseStack.method_46416(5.5f, 1f, 0f);
        poseStack.method_22905(0.9f, 0.9f, 1f);
        poseStack.method_46416(offhandShift, 0f, 0f);
        matrix = poseStack.method_23760().method_23761();
        font.method_27521(text, -font.method_1727(text), 0f, color,
            true, matrix, consumers, class_327.class_6415.field_33993, 0, 15728880);
        poseStack.method_22909();
    }

    /**
     * For each stack where method_31578 is true, draws a 13×2 black strip 6 left of the slot
     * centre at y 4, then, 0.05 further forward, a 1-high coloured strip method_31579 pixels wide,
     * clamped to 0–13. Bars sit 1 in front of itemDepth, and every quad goes into the one buffer
     * fetched through the fading consumers.
     */
    private static void renderDurabilityBars(
        class_4597 consumers, class_4587 poseStack, RemoteHotbar hb, HotbaroverplayerConfig cfg, boolean offhandOnLeft
    ) {
        float slotPitch = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.slotSpacingPx, 16f, 24f)
            : DEFAULT_SLOT_PITCH;
        float itemOffsetX = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.itemOffsetXPx, -6f, 6f)
            : 0f;
        float itemDepth = cfg.alignmentTuning != null
            ? clamp(cfg.alignmentTuning.itemDepthPx * 0.1f, 0f, 8f)
            : ITEM_Z_FORWARD;
        float barDepth = itemDepth + 1f;
        class_4588 vc = consumers.getBuffer(class_1921.method_23580(WHITE_PIXEL));
        for (int i = 0; i < HotbarSyncPayload.SLOTS; i++) {
            class_1799 stack = hb.stack(i);
            if (stack == null || stack.method_7960() || !stack.method_31578()) {
                continue;
            }
            // A width of 0 or less skips the stack, background included.
            int barWidth = Math.max(0, Math.min(13, stack.method_31579()));
            if (barWidth <= 0) {
                continue;
            }
            float slotCenterX = FIRST_SLOT_CENTER_X + i * slotPitch + itemOffsetX;
            float barX = slotCenterX - 6f;
            float barY = 4f;
            // Forces full alpha into the colour from method_31580, so only the fade wrapper lowers
            // it.
            int barColor = 0xFF000000 | stack.method_31580();

            poseStack.method_22903();
            poseStack.method_46416(0f, 0f, barDepth);
            drawSprite(vc, poseStack, barX, barY, 13f, 2f, 0xFF000000);
            // Forward bias 0.05 over the bar background prevents depth-equal z-fighting.
            poseStack.method_46416(0f, 0f, 0.05f);
            drawSprite(vc, poseStack, barX, barY + 0.75f, barWidth, 1f, barColor);
            poseStack.method_22909();
        }

        class_1799 offhandStack = hb.offhand();
        if (offhandStack == null || offhandStack.method_7960() || !offhandStack.method_31578()) {
            return;
        }
        int barWidth = Math.max(0, Math.min(13, offhandStack.method_31579()));
        if (barWidth <= 0) {
            return;
        }
        float offhandItemCenterX = offhandOnLeft ? OFFHAND_ITEM_CENTER_LEFT_X : OFFHAND_ITEM_CENTER_RIGHT_X;
        float barX = offhandItemCenterX + itemOffsetX - 6f;
        float barY = 4f;
        int barColor = 0xFF000000 | offhandStack.method_31580();

        poseStack.method_22903();
        poseStack.method_46416(0f, 0f, barDepth);
        drawSprite(vc, poseStack, barX, barY, 13f, 2f, 0xFF000000);
        poseStack.method_46416(0f, 0f, 0.05f);
        drawSprite(vc, poseStack, barX, barY + 0.75f, barWidth, 1f, barColor);
        poseStack.method_22909();
    }

    /**
     * Example: alpha 0.5 gives 127, returned as 0x7F000000; values outside 0–1 clamp to 0 or 255.
     */
    private static int alphaBits(float alpha) {
        int a = Math.max(0, Math.min(255, (int) (alpha * 255f)));
        return a << 24;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Whether the stack is drawn through the complex item path: glinting stacks, one special item,
     * and block items whose block is a class_2343.
     */
    private static boolean isComplexRendering(class_1799 stack) {
        if (stack.method_7958()) {
            return true;
        }
        class_1792 item = stack.method_7909();
        if (item == class_1802.field_8255) {
            return true;
        }
        if (item instanceof class_1747 bi && bi.method_7711() instanceof class_2343 ) {
            return true;
        }
        return false;
    }

    /** Emit one fullbright quad with full UVs and ARGB tint. */
    private static void drawSprite(class_4588 vc, class_4587 poseStack, float x, float y,
        float w, float h, int color) {
        drawSpriteUv(vc, poseStack, x, y, w, h, 0f, 0f, 1f, 1f, color);
    }

    /**
     * Emits four vertices through the current pose matrix at z 0, in the order (x,y), (x+w,y),
     * (x+w,y+h), (x,y+h). v1 goes on the y edge and v0 on the y+h edge, so the texture's top row
     * lands at the larger y. Each vertex gets a +z normal, the fullbright light and the default
     * overlay.
     */
    private static void drawSpriteUv(class_4588 vc, class_4587 poseStack, float x, float y,
        float w, float h, float u0, float v0, float u1, float v1, int color) {
        Matrix4f matrix = poseStack.method_23760().method_23761();
        int light = 15728880; // fullbright
        int overlay = class_4608.field_21444;

        vc.method_22918(matrix, x, y, 0f).method_39415(color).method_22913(u0, v1)
            .method_22922(overlay).method_60803(light).method_22914(0f, 0f, 1f);
        vc.method_22918(matrix, x + w, y, 0f).method_39415(color).method_22913(u1, v1)
            .method_22922(overlay).method_60803(light).method_22914(0f, 0f, 1f);
        vc.method_22918(matrix, x + w, y + h, 0f).method_39415(color).method_22913(u1, v0)
            .method_22922(overlay).method_60803(light).method_22914(0f, 0f, 1f);
        vc.method_22918(matrix, x, y + h, 0f).method_39415(color).method_22913(u0, v0)
            .method_22922(overlay).method_60803(light).method_22914(0f, 0f, 1f);
    }

    /**
     * Buffer source that optionally routes to a fixed render type and scales vertex alpha.
     */
    private static final class FadingBufferSource implements class_4597 {
        private final class_4597 delegate;
        private final int alphaByte;
        private final class_1921 forcedType;

        FadingBufferSource(class_4597 delegate, float alpha, class_1921 forcedType) {
            this.delegate = delegate;
            // Example: alpha 0.3 gives 76, and alpha above 1 clamps to 255.
            this.alphaByte = Math.max(0, Math.min(255, (int) (alpha * 255f)));
            this.forcedType = forcedType;
        }

        @Override
        public class_4588 getBuffer(class_1921 renderType) {
            // A non-null forced type replaces every requested type; each call wraps a fresh fading
            // consumer around the delegate's buffer.
            class_1921 actual = forcedType != null ? forcedType : renderType;
            return new FadingVertexConsumer(delegate.getBuffer(actual), alphaByte);
        }
    }

    /**
     * Passes every overridden call to the wrapped consumer unchanged, except the four-int colour,
     * whose alpha is multiplied by alphaByte / 255. Each method returns this wrapper, so chained
     * calls stay wrapped.
     */
    private static final class FadingVertexConsumer implements class_4588 {
        private final class_4588 delegate;
        private final int alphaByte;

        FadingVertexConsumer(class_4588 delegate, int alphaByte) {
            this.delegate = delegate;
            this.alphaByte = alphaByte;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            delegate.method_22912(x, y, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int r, int g, int b, int a) {
            // Integer math: with alphaByte 127, a = 255 becomes 127 and a = 128 becomes 63.
            delegate.method_1336(r, g, b, a * alphaByte / 255);
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            delegate.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            delegate.method_60796(u, v);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            delegate.method_22921(u, v);
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            delegate.method_22914(x, y, z);
            return this;
        }
    }
}
