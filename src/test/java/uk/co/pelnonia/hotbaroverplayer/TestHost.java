/*
 * Starts the mod's main and client entrypoints from fabric.mod.json and then returns the same
 * class_310 on every later call. It also makes new entrypoint instances by name and bare players
 * for the tests.
 */
package uk.co.pelnonia.hotbaroverplayer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3222;

/** Starts the mod once per test JVM from fabric.mod.json's entrypoints, as the loader does. */
public final class TestHost {
    private static class_310 client;

    private TestHost() {}

    /**
     * Because the method is synchronized and checks for null, the initializers run once per JVM
     * even when several test classes call it; the client is stored before they run.
     */
    public static synchronized class_310 start() throws Exception {
        if (client == null) {
            client = new class_310();
            ((ModInitializer) entrypoint("main")).onInitialize();
            ((ClientModInitializer) entrypoint("client")).onInitializeClient();
        }
        return client;
    }

    /**
     * The manifest is read again on each call, and each call returns a new instance.
     */
    public static Object entrypoint(String name) throws Exception {
        JsonObject entrypoints;
        try (var in = new InputStreamReader(TestHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        return Class.forName(entrypoints.getAsJsonArray(name).get(0).getAsString()).getDeclaredConstructor().newInstance();
    }

    /**
     * Only the world is set; pos and the other fields keep whatever class_3222 starts them with.
     */
    public static class_3222 player(class_1937 world) {
        class_3222 player = new class_3222();
        player.world = world;
        return player;
    }
}
