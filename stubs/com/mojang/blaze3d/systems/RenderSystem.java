// Stand-in for the game's RenderSystem: no GPU here, so it keeps the shader lights in force and a frame record of
// every draw, each layer's vertices with the lights they were drawn under, which the host reads and clears.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_287;

import org.joml.Vector3f;

public final class RenderSystem {
    public static final List<Draw> FRAME = new ArrayList<>();
    private static Vector3f light0 = new Vector3f();
    private static Vector3f light1 = new Vector3f();

    private RenderSystem() {}

    public static void setShaderLights(Vector3f first, Vector3f second) {
        light0 = new Vector3f(first);
        light1 = new Vector3f(second);
    }

    public static void draw(class_1921 layer, List<class_287.Vertex> vertices) {
        FRAME.add(new Draw(layer, List.copyOf(vertices), light0, light1));
    }

    public record Draw(class_1921 layer, List<class_287.Vertex> vertices, Vector3f light0, Vector3f light1) {
        /** Each quad's centre x, y, z and its alpha, in the order drawn. */
        public List<float[]> quads() {
            List<float[]> out = new ArrayList<>();
            for (int q = 0; q + 3 < vertices.size(); q += 4) {
                float[] c = new float[4];
                for (class_287.Vertex v : vertices.subList(q, q + 4)) {
                    c[0] += v.x / 4; c[1] += v.y / 4; c[2] += v.z / 4; c[3] = v.a;
                }
                out.add(c);
            }
            return out;
        }
    }
}
