// Stand-in for Minecraft's InGameHud (intermediary class_329): its tick count.
package net.minecraft;

public class class_329 {
    public int ticks;

    public int method_1738() { return ticks; }
}
