// Stand-in for Minecraft's BlockEntityProvider (intermediary class_2343): marks blocks with a block entity, such as chests.
package net.minecraft;

public interface class_2343 {
}
