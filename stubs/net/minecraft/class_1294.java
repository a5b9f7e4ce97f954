// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the effects the mod asks about.
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5899 = new class_1291("poison");
    public static final class_1291 field_5920 = new class_1291("wither");
    public static final class_1291 field_5903 = new class_1291("hunger");
    public static final class_1291 field_5924 = new class_1291("regeneration");

    private class_1294() {}
}
