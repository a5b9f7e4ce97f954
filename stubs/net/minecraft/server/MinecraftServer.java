// Stand-in for Minecraft's dedicated or integrated server: it holds the players, lets them join and leave, and
// ticks, firing the Fabric API's events as the real server does.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }

    public void join(class_3222 player) {
        player.server = this;
        playerManager.players.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, player.networkHandler, this);
    }

    public void leave(class_3222 player) {
        playerManager.players.remove(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, this);
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
