// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a count, damage and a glint flag.
package net.minecraft;

import java.awt.Color;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    /** Count, then (when not empty) the item's raw id, damage and glint. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437(
            (class_9129 buf, class_1799 stack) -> {
                if (stack.method_7960()) {
                    buf.method_10804(0);
                    return;
                }
                // Damage and glint go on the wire as plain fields here; the game's codec sends the
                // stack's component changes instead.
                buf.method_10804(stack.count);
                buf.method_10804(stack.item.rawId);
                buf.method_10804(stack.damage);
                buf.method_52964(stack.glint);
            },
            (class_9129 buf) -> {
                int count = buf.method_10816();
                if (count <= 0) return field_8037;
                class_1799 stack = new class_1799(class_1792.REGISTRY.get(buf.method_10816()), count);
                stack.damage = buf.method_10816();
                stack.glint = buf.readBoolean();
                return stack;
            });

    private final class_1792 item;
    private final int count;
    public int damage;
    public boolean glint;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return item; }
    public int method_7947() { return count; }
    /**
     * Glint is a plain flag here, while the game also shows it for enchanted stacks.
     */
    public boolean method_7958() { return glint; }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.glint = glint;
        return copy;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() == b.method_7960();
        return a.item == b.item && a.count == b.count && a.damage == b.damage && a.glint == b.glint;
    }

    /** The durability bar shows for a damageable item that has taken damage. */
    public boolean method_31578() {
        return !method_7960() && item.maxDamage > 0 && damage > 0;
    }

    public int method_31579() {
        return Math.clamp(Math.round(13f - damage * 13f / item.maxDamage), 0, 13);
    }

    /** Green at full durability, through yellow, to red when worn out. */
    public int method_31580() {
        float left = Math.max(0f, (item.maxDamage - damage) / (float) item.maxDamage);
        return Color.HSBtoRGB(left / 3f, 1f, 1f) & 0xFFFFFF;
    }

    @Override
    public String toString() {
        return method_7960() ? "EMPTY" : count + " " + item + (damage > 0 ? " (damage " + damage + ")" : "");
    }
}
