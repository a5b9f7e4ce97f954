// Stand-in for Minecraft's WorldProperties (intermediary class_5217).
package net.minecraft;

public class class_5217 {
    public boolean hardcore;

    public boolean method_152() { return hardcore; }
}
