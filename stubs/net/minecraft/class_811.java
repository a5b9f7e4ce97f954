// Stand-in for Minecraft's ModelTransformationMode (intermediary class_811): the GUI mode the mod draws items in.
package net.minecraft;

public enum class_811 {
    field_4317
}
