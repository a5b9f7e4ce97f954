// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): one player's connection.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_3244 implements PacketSender {
    private final class_3222 player;
    /** Every payload sent down this connection, in order. */
    public final List<class_8710> sent = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }
}
