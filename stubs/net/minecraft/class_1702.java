// Stand-in for Minecraft's HungerManager (intermediary class_1702).
package net.minecraft;

public class class_1702 {
    public int foodLevel = 20;
    public float saturationLevel = 5f;

    public int method_7586() { return foodLevel; }
    public float method_7589() { return saturationLevel; }
}
