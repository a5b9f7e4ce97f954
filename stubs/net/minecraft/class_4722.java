// Stand-in for Minecraft's TexturedRenderLayers (intermediary class_4722): the item layer over the block atlas.
package net.minecraft;

public final class class_4722 {
    private class_4722() {}

    public static class_1921 method_29382() {
        return new class_1921("item_entity_translucent_cull", class_1059.field_5275, 1536);
    }
}
