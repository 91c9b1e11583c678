// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each server-to-client payload id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_2540> playS2C() {
        return PLAY_S2C;
    }

    /**
     * Returns nothing, whereas Fabric API's register returns the payload type it registered.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Packet type " + id + " is already registered");
    }

    /** Stand-in member: the registered codec, for the stand-in network. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super B, T> codec(class_8710.class_9154<?> id) {
        class_9139<? super B, ?> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Packet type " + id + " is not registered");
        return (class_9139<? super B, T>) codec;
    }
}
