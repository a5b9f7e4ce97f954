// Stand-in for Minecraft's DiffuseLighting (intermediary class_308): puts the default shader lights back.
package net.minecraft;

import org.joml.Vector3f;

import com.mojang.blaze3d.systems.RenderSystem;

public final class class_308 {
    private class_308() {}

    public static void method_27869() {
        RenderSystem.setShaderLights(new Vector3f(0.2f, 1f, -0.7f).normalize(), new Vector3f(-0.2f, 1f, 0.7f).normalize());
    }
}
