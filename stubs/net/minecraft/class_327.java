// Stand-in for Minecraft's TextRenderer (intermediary class_327): every glyph is a 5x8 quad at a fixed 6-unit
// advance on the ASCII font sheet; a shadow is the same text a unit down and right at a quarter of the brightness.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public static final int ADVANCE = 6;
    public static final class_1921 LAYER = new class_1921("text", class_2960.method_60656("textures/font/ascii.png"), 786432);

    public int method_1727(String text) {
        return text.length() * ADVANCE;
    }

    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 consumers, class_6415 layerType, int backgroundColor, int light) {
        class_4588 vc = consumers.getBuffer(LAYER);
        if (shadow) {
            int dim = (color & 0xFCFCFC) >> 2;
            glyphs(vc, text, x + 1, y + 1, color & 0xFF000000 | dim, matrix, light);
        }
        return glyphs(vc, text, x, y, color, matrix, light);
    }

    private static int glyphs(class_4588 vc, String text, float x, float y, int color, Matrix4f matrix, int light) {
        for (char c : text.toCharArray()) {
            float u = (c % 16) / 16f;
            float v = (c / 16 % 16) / 16f;
            float[][] corners = {{0, 0, u, v}, {5, 0, u + 1 / 16f, v}, {5, 8, u + 1 / 16f, v + 1 / 16f}, {0, 8, u, v + 1 / 16f}};
            for (float[] k : corners) {
                vc.method_22918(matrix, x + k[0], y + k[1], 0f).method_39415(color).method_22913(k[2], k[3])
                        .method_22922(class_4608.field_21444).method_60803(light).method_22914(0f, 0f, 1f);
            }
            x += ADVANCE;
        }
        return (int) x;
    }

    public enum class_6415 {
        field_33993
    }
}
