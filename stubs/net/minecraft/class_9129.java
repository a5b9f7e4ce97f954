// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129), backed by a netty ByteBuf.
package net.minecraft;

import java.util.UUID;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a netty ByteBuf, where the game's RegistryByteBuf is itself a ByteBuf subclass that also
 * carries a registry manager; this stub has no registry access.
 */
public class class_9129 {
    public final ByteBuf buf;

    public class_9129(ByteBuf buf) {
        this.buf = buf;
    }

    public byte readByte() { return buf.readByte(); }
    public float readFloat() { return buf.readFloat(); }
    public boolean readBoolean() { return buf.readBoolean(); }

    public class_9129 method_52997(int value) { buf.writeByte(value); return this; }
    public class_9129 method_52941(float value) { buf.writeFloat(value); return this; }
    public class_9129 method_52964(boolean value) { buf.writeBoolean(value); return this; }

    public class_9129 method_10797(UUID id) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /** Seven bits a byte, low groups first; the high bit says another byte follows. */
    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }
}
