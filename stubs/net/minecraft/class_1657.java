// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): plain fields for what the mod reads.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1657 {
    public UUID uuid = UUID.randomUUID();
    public final class_1661 inventory = new class_1661();
    public class_1799 offhand = class_1799.field_8037;
    /**
     * Health is a bare field with no clamp here, so it can exceed maxHealth or drop below zero;
     * the game's setHealth clamps it to 0..max health.
     */
    public float health = 20f;
    public float maxHealth = 20f;
    public float absorption;
    public class_1937 world;
    public int armor;
    public final class_1702 hunger = new class_1702();
    public final Set<class_1291> effects = new HashSet<>();
    public int air = 300;
    public int maxAir = 300;
    public int field_7520;
    public float field_7510;
    public boolean frozen;
    public MinecraftServer server;
    public boolean spectator;
    public boolean creative;
    public class_243 prevPos = new class_243(0, 0, 0);
    public class_243 pos = new class_243(0, 0, 0);
    public float height = 1.8f;
    public class_1306 mainArm = class_1306.field_6183;

    public UUID method_5667() { return uuid; }
    public class_1661 method_31548() { return inventory; }
    public class_1799 method_6079() { return offhand; }
    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public float method_6067() { return absorption; }
    public class_1937 method_37908() { return world; }
    public int method_6096() { return armor; }
    public class_1702 method_7344() { return hunger; }
    public boolean method_6059(class_1291 effect) { return effects.contains(effect); }
    public int method_5669() { return air; }
    public int method_5748() { return maxAir; }
    public boolean method_32314() { return frozen; }
    public MinecraftServer method_5682() { return server; }
    public boolean method_7325() { return spectator; }
    public boolean method_68878() { return creative; }
    public float method_17682() { return height; }
    public class_1306 method_6068() { return mainArm; }

    /** The position between the last tick's and this tick's, by the partial tick. */
    public class_243 method_30950(float tickDelta) {
        return new class_243(
                prevPos.field_1352 + (pos.field_1352 - prevPos.field_1352) * tickDelta,
                prevPos.field_1351 + (pos.field_1351 - prevPos.field_1351) * tickDelta,
                prevPos.field_1350 + (pos.field_1350 - prevPos.field_1350) * tickDelta);
    }
}
