// Stand-in for Minecraft's ItemRenderer (intermediary class_918): an item is one unit quad on the item layer,
// centred on the pose, and a glinting one gets a second quad on the glint layer. No models are rendered.
package net.minecraft;

import org.joml.Matrix4f;

public class class_918 {
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 consumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        Matrix4f m = matrices.method_23760().method_23761();
        quad(consumers.getBuffer(class_4722.method_29382()), m, light, overlay);
        if (stack.method_7958()) quad(consumers.getBuffer(class_1921.method_23590()), m, light, overlay);
    }

    private static void quad(class_4588 vc, Matrix4f m, int light, int overlay) {
        float[][] corners = {{-0.5f, -0.5f, 0f, 1f}, {0.5f, -0.5f, 1f, 1f}, {0.5f, 0.5f, 1f, 0f}, {-0.5f, 0.5f, 0f, 0f}};
        for (float[] c : corners) {
            vc.method_22918(m, c[0], c[1], 0f).method_39415(0xFFFFFFFF).method_22913(c[2], c[3])
                    .method_22922(overlay).method_60803(light).method_22914(0f, 0f, 1f);
        }
    }
}
