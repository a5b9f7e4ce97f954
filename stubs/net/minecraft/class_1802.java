// Stand-in for Minecraft's Items (intermediary class_1802): the one item the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8255 = new class_1792(class_2960.method_60656("shield"), 336);

    private class_1802() {}
}
