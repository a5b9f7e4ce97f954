// Stand-in for the Fabric API's PlayerLookup: the players tracking a player are the others in its world.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.class_3222;

public final class PlayerLookup {
    private PlayerLookup() {}

    public static Collection<class_3222> tracking(class_3222 player) {
        return player.method_5682().method_3760().method_14571().stream()
                .filter(other -> other != player && other.method_37908() == player.method_37908())
                .toList();
    }
}
