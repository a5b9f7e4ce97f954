// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the one client of this process, with its
// world, local player, HUD, renderers, connection and current screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_1657 field_1724;
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    public final class_918 itemRenderer = new class_918();
    public class_634 networkHandler;
    public class_437 field_1755;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() { return instance; }
    public class_918 method_1480() { return itemRenderer; }
    public class_634 method_1562() { return networkHandler; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
    }

    /** Runs the task on the client; this process has no other thread, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }
}
