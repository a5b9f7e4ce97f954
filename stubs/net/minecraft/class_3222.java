// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player on the server, with its
// connection and, when a client plays it here, that client.
package net.minecraft;

public class class_3222 extends class_1657 {
    public final class_3244 networkHandler = new class_3244(this);
    /** The client playing this player, or null for a player with no client in this process. */
    public class_310 client;
}
