// Stand-in for Fabric API's ClientPlayNetworking: decodes payload bytes and calls the receiver registered for their id.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Stand-in member: what the connection does with a payload's bytes on arrival. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_8710.class_9154<?> id, byte[] bytes) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(id);
        if (handler == null) return;
        class_9139<? super class_2540, T> codec = PayloadTypeRegistry.playS2C().codec(id);
        T payload = codec.decode(new class_2540(Unpooled.wrappedBuffer(bytes)));
        class_310 client = class_310.method_1551();
        // The handler runs at once on the calling thread, whereas Fabric API runs play payload
        // handlers on the client thread, and this context offers no response sender.
        handler.receive(payload, new Context() {
            @Override
            public class_310 client() {
                return client;
            }

            @Override
            public class_746 player() {
                return client.field_1724;
            }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();
    }
}
