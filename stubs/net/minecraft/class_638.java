// Stand-in for Minecraft's ClientWorld (intermediary class_638): the players the client sees.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public final List<class_1657> players = new ArrayList<>();

    public List<class_1657> method_18456() { return players; }
}
