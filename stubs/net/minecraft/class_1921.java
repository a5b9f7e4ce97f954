// Stand-in for Minecraft's RenderLayer (intermediary class_1921): a named layer over a texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture, int bufferSize) {
    private static final class_2960 GLINT = class_2960.method_60656("textures/misc/enchanted_glint_item.png");

    /**
     * Each call builds a new record here, while the game returns a cached layer per texture.
     */
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture, 1536); }
    public static class_1921 method_23590() { return new class_1921("glint", GLINT, 1536); }
    public static class_1921 method_30676() { return new class_1921("glint_translucent", GLINT, 1536); }
    public static class_1921 method_23591() { return new class_1921("entity_glint", GLINT, 1536); }
    public static class_1921 method_27949() { return new class_1921("direct_entity_glint", GLINT, 1536); }

    public int method_22722() { return bufferSize; }
}
