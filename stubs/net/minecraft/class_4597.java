// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597) and its batching Immediate
// (class_4598), which keeps vertices per layer and on method_22993 draws them into RenderSystem's frame record.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.SequencedMap;

import com.mojang.blaze3d.systems.RenderSystem;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    static class_4598 method_22992(SequencedMap<class_1921, class_9799> fixedBuffers, class_9799 fallback) {
        return new class_4598(fixedBuffers);
    }

    class class_4598 implements class_4597 {
        private final SequencedMap<class_1921, class_287> pending = new LinkedHashMap<>();

        /** The fixed layers keep their places at the front of the draw order. */
        class_4598(SequencedMap<class_1921, class_9799> fixedBuffers) {
            fixedBuffers.keySet().forEach(layer -> pending.put(layer, new class_287()));
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new class_287());
        }

        public void method_22993() {
            pending.forEach((layer, buffer) -> {
                if (!buffer.vertices.isEmpty()) RenderSystem.draw(layer, buffer.vertices);
            });
            pending.replaceAll((layer, buffer) -> new class_287());
        }
    }
}
