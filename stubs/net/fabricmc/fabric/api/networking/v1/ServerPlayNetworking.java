// Stand-in for the Fabric API's ServerPlayNetworking: encodes the payload with its registered codec into a
// netty buffer, records it on the player's connection and, when a client plays that player here, delivers the
// bytes to that client.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_8710.class_9154<class_8710> id = (class_8710.class_9154<class_8710>) payload.method_56479();
        class_9129 buf = new class_9129(Unpooled.buffer());
        PayloadTypeRegistry.playS2C().codec(id).encode(buf, payload);
        player.networkHandler.sent.add(payload);
        if (player.client != null) ClientPlayNetworking.receive(player.client, id, buf);
    }
}
