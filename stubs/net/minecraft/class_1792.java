// Stand-in for Minecraft's Item (intermediary class_1792): an id, a raw network id and how much damage it can take.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1792 {
    /** The item registry: an item's raw id is its index here. */
    public static final List<class_1792> REGISTRY = new ArrayList<>();

    public final class_2960 id;
    public final int maxDamage;
    public final int rawId;

    public class_1792(class_2960 id, int maxDamage) {
        this.id = id;
        this.maxDamage = maxDamage;
        this.rawId = REGISTRY.size();
        REGISTRY.add(this);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
