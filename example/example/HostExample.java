// The host's part, done in short: loads the mod from fabric.mod.json as the Fabric loader would, runs a server
// with two players (one played by this process's client), renders a frame, changes the config through the Mod
// Menu screen, and disconnects. It holds none of the mod's logic; every input here is a constant.
package example;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.TreeSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.gui.ConfigScreenProvider;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_9799;
import net.minecraft.server.MinecraftServer;

import org.joml.Quaternionf;

import uk.co.pelnonia.hotbaroverplayer.client.ClientHotbarStore;
import uk.co.pelnonia.hotbaroverplayer.client.RemoteHotbar;

/**
 * Each step in main depends on the one before it: the entrypoints must exist before the players
 * join, the ticks must run before the store is read, and the screen must be closed before the
 * saved file is printed.
 */
public final class HostExample {
    public static void main(String[] args) throws Exception {
        // The loader: read fabric.mod.json and create the entrypoints it names.
        JsonObject mod;
        // The manifest is read from the classpath root; if it is missing, getResourceAsStream
        // returns null and the InputStreamReader constructor throws before anything loads.
        try (var in = new InputStreamReader(HostExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Each key under "entrypoints" holds an array of class names, and create takes the first
        // name in the array.
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        System.out.println("Loading " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());

        // The class_310 instance is made before either initializer runs, in the same order as
        // TestHost.start: the main entrypoint, then the client one.
        class_310 client = new class_310();
        ((ModInitializer) create(entrypoints, "main")).onInitialize();
        ((ClientModInitializer) create(entrypoints, "client")).onInitializeClient();
        // The modmenu entrypoint is only created here; its screen factory is not used until the
        // config screen is opened further down.
        ModMenuApi modMenu = (ModMenuApi) create(entrypoints, "modmenu");

        // A server with two players: "local" is played by this client, "remote" by nobody here.
        MinecraftServer server = new MinecraftServer();
        class_1937 serverWorld = new class_1937();
        class_3222 local = player(serverWorld, new class_243(0, 64, 0));
        // Linking the server-side local player to this client is what lets the remote's payloads
        // reach ClientHotbarStore, which is read after the ticks.
        local.client = client;
        // The remote stands 6 blocks from the local player along z, so the rendered hotbar has a
        // visible position to print.
        class_3222 remote = player(serverWorld, new class_243(0, 64, 6));
        // main[0], [1] and [4] are filled and the other slots are left null, so the frame shows
        // both filled and empty slots.
        remote.inventory.main[0] = new class_1799(new class_1792(class_2960.method_60656("cobblestone"), 0), 32);
        class_1799 sword = new class_1799(new class_1792(class_2960.method_60656("diamond_sword"), 1561), 1);
        sword.damage = 900;
        remote.inventory.main[1] = sword;
        remote.inventory.main[4] = new class_1799(new class_1792(class_2960.method_60656("bread"), 0), 7);
        remote.offhand = new class_1799(class_1802.field_8255, 1);
        remote.health = 15f;
        remote.absorption = 4f;
        remote.armor = 7;
        remote.hunger.foodLevel = 13;
        remote.air = 180;
        remote.field_7520 = 12;
        remote.field_7510 = 0.4f;
        remote.effects.add(class_1294.field_5924);

        class_638 clientWorld = new class_638();
        clientWorld.players.add(local);
        clientWorld.players.add(remote);
        client.field_1687 = clientWorld;
        client.field_1724 = local;
        client.networkHandler = new class_634();
        // Both players get a player-list entry with the same game mode, so neither is skipped as a
        // spectator by the list check.
        client.networkHandler.playerList.put(local.uuid, new class_640(class_1934.field_9215));
        client.networkHandler.playerList.put(remote.uuid, new class_640(class_1934.field_9215));

        // Both players join before the first tick, so that tick sends each player's state to the
        // other.
        server.join(local);
        server.join(remote);
        server.tick();
        // The client tick counter is advanced after each server tick, so the two updates land on
        // different client ticks.
        client.field_1705.ticks++;
        // The selected slot moves from 0 to 4 and health drops from 15 to 9, so the second tick
        // has changes to send and the stored health falls.
        remote.inventory.selectedSlot = 4;
        remote.health = 9f;
        server.tick();
        client.field_1705.ticks++;
        // The stored values should read slot 4 and health 9, the values the second tick sent.
        RemoteHotbar stored = ClientHotbarStore.get(remote.uuid);
        System.out.println("Payloads sent to local: " + local.networkHandler.sent.size()
                + "; stored for remote: slot " + stored.selectedSlot() + ", health " + stored.health()
                + ", items " + stored.stack(0) + ", " + stored.stack(1) + ", offhand " + stored.offhand());

        // Past the default 0.5 s fade-in, inside the 1 s hold.
        Thread.sleep(600);
        // A camera at y 65.6, above the local player at y 64, looking along z toward the remote,
        // who stands 6 blocks away.
        class_4184 camera = new class_4184();
        camera.pos = new class_243(0, 65.6, 0);
        // The camera is turned half a turn about Y.
        camera.rotation.set(new Quaternionf().rotateY((float) Math.PI));
        renderFrame(client, camera);

        class_437 titleScreen = new class_437();
        // A title screen is set first so the config screen has a parent to return to; the check at
        // close compares against it.
        client.method_1507(titleScreen);
        class_437 screen = modMenu.getModConfigScreenFactory().create(titleScreen);
        client.method_1507(screen);
        // This cast only works if the factory returns the config library's ConfigScreen; any other
        // screen type throws ClassCastException here.
        var configScreen = (ConfigScreenProvider<?>.ConfigScreen) screen;
        System.out.println("Screen \"" + configScreen.title() + "\":");
        configScreen.options().forEach((path, value) -> System.out.println("  " + configScreen.label(path) + " = " + value));
        // scalePercent goes from its default of 70 to 100; closing the screen saves this value, so
        // the file printed next and the second frame both show it.
        configScreen.set("scalePercent", 100);
        screen.method_25419();
        System.out.println("Closed; back on the parent screen: " + (client.field_1755 == titleScreen));
        System.out.println("Saved config/hotbaroverplayer.json:\n" + Files.readString(Path.of("config", "hotbaroverplayer.json")));
        // The same camera is drawn again, so any change between the two frames comes only from the
        // new scale.
        renderFrame(client, camera);

        // Firing the disconnect event should empty the store, so the line that follows prints
        // false.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.networkHandler, client);
        System.out.println("After disconnect the store holds remote: " + (ClientHotbarStore.get(remote.uuid) != null));
    }

    private static Object create(JsonObject entrypoints, String name) throws ReflectiveOperationException {
        // If the named key is missing, getAsJsonArray returns null and this throws; extra class
        // names in the array are ignored.
        String className = entrypoints.getAsJsonArray(name).get(0).getAsString();
        // The entry class needs a public no-argument constructor; a new instance is made on every
        // call.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static class_3222 player(class_1937 world, class_243 pos) {
        class_3222 player = new class_3222();
        player.world = world;
        player.pos = pos;
        // prevPos is set to the same point as pos, so any blend between the two gives that point.
        player.prevPos = pos;
        return player;
    }

    /** Fires AFTER_ENTITIES with the frame's own batching provider, draws it, and prints the frame record. */
    private static void renderFrame(class_310 client, class_4184 camera) {
        // A new batching provider is built for each frame, with no fixed layers and a 256-byte
        // buffer, so nothing carries over from the previous frame.
        class_4597.class_4598 consumers = class_4597.method_22992(new LinkedHashMap<>(), new class_9799(256));
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
                new WorldRenderContext(camera, new class_4587(), consumers, ignoreFreeze -> 1f));
        // Draws still held in the batch are only added to RenderSystem.FRAME once this runs, so
        // the frame must be printed after it.
        consumers.method_22993();
        System.out.println("Frame:");
        for (RenderSystem.Draw draw : RenderSystem.FRAME) {
            // A TreeSet holds each distinct alpha in ascending order, so a layer that fades evenly
            // prints a single value.
            var alphas = new TreeSet<Integer>();
            StringBuilder at = new StringBuilder();
            for (float[] quad : draw.quads()) {
                alphas.add((int) quad[3]);
                at.append(String.format(" (%.2f %.2f %.2f)", quad[0], quad[1], quad[2]));
            }
            System.out.println("  " + draw.layer().texture() + " [" + draw.layer().name() + "]: "
                    + draw.vertices().size() / 4 + " quads, alpha " + alphas + ", at" + at);
        }
        // The frame record is cleared so the next renderFrame prints only its own draws.
        RenderSystem.FRAME.clear();
    }
}
