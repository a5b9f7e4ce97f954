// Stand-in for Minecraft's BufferAllocator (intermediary class_9799): the stand-in buffers grow as needed, so
// only the requested size is kept.
package net.minecraft;

public class class_9799 {
    public final int size;

    public class_9799(int size) {
        this.size = size;
    }
}
