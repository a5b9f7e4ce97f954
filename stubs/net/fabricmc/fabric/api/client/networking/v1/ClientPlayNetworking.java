// Stand-in for the Fabric API's ClientPlayNetworking: the receiver for each payload id, and the client's side of
// the stand-in connection, which decodes the bytes with the registered codec and hands the payload on.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    /** False, with the first receiver kept, when the id has one already. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id,
                                                                       PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Called by the stand-in connection when bytes for the id reach the client. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_310 client, class_8710.class_9154<T> id, class_9129 buf) {
        T payload = PayloadTypeRegistry.playS2C().codec(id).decode(buf);
        if (buf.buf.isReadable()) {
            throw new IllegalStateException("Payload " + id.id() + " left " + buf.buf.readableBytes() + " bytes unread");
        }
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(id);
        if (handler != null) handler.receive(payload, () -> client);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
