// Stand-in for Minecraft's BufferBuilder (intermediary class_287): keeps the vertices written to it. A vertex
// starts at method_22912; the other setters fill in the vertex last started.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertices are kept as objects here rather than packed bytes, and no vertex format is checked,
 * unlike the game's builder.
 */
public class class_287 implements class_4588 {
    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex last() { return vertices.getLast(); }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x; v.y = y; v.z = z;
        vertices.add(v);
        return this;
    }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        Vertex v = last();
        v.r = r; v.g = g; v.b = b; v.a = a;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        last().u = u; last().v = v;
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        last().overlayU = u; last().overlayV = v;
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        last().lightU = u; last().lightV = v;
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        last().nx = x; last().ny = y; last().nz = z;
        return this;
    }

    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int r, g, b, a, overlayU, overlayV, lightU, lightV;
    }
}
