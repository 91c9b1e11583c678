// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload into bytes and hands them to the one client.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static void send(class_3222 player, class_8710 payload) {
        class_9139<? super class_2540, class_8710> codec = PayloadTypeRegistry.playS2C().codec(payload.method_56479());
        class_2540 buf = new class_2540(Unpooled.buffer());
        codec.encode(buf, payload);
        // Ignores player; Fabric API sends to that player.
        ClientPlayNetworking.receive(payload.method_56479(), ByteBufUtil.getBytes(buf));
    }
}
