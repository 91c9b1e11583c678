// Stand-in for Minecraft's PacketByteBuf (class_2540): a Netty buffer with the game's string and value writers.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;

    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public class_2540 method_52964(boolean value) {
        writeBoolean(value);
        return this;
    }

    public class_2540 method_53002(int value) {
        writeInt(value);
        return this;
    }

    public class_2540 method_52940(double value) {
        writeDouble(value);
        return this;
    }

    public class_2540 method_52983(byte[] bytes) {
        writeBytes(bytes);
        return this;
    }

    public class_2540 method_52979(byte[] bytes) {
        readBytes(bytes);
        return this;
    }

    public class_2540 method_10814(String value) {
        // Throws IllegalArgumentException where the game throws EncoderException, and does not
        // check the UTF-8 byte count, which the game caps at three times the limit.
        if (value.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big: " + value.length());
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int length = readVarInt();
        // Throws IllegalStateException where the game throws DecoderException, and the decoded
        // string's char count goes unchecked.
        if (length < 0 || length > MAX_STRING_LENGTH * 3 || length > readableBytes()) {
            throw new IllegalStateException("Bad string length: " + length);
        }
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    private int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }
}
