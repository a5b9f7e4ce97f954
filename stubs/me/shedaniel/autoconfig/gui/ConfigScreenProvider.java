// Stand-in for AutoConfig's ConfigScreenProvider: builds a plain config screen (no widgets are drawn) that lists
// every option by its path, with its label from the en_us lang file, lets its caller set one within its
// @BoundedDiscrete bounds, and on close saves through the holder and returns to the parent screen.
package me.shedaniel.autoconfig.gui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.google.gson.Gson;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ConfigScreenProvider<T extends ConfigData> implements Supplier<class_437> {
    private final ConfigHolder<T> holder;
    private final class_437 parent;

    public ConfigScreenProvider(ConfigHolder<T> holder, class_437 parent) {
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public class_437 get() {
        return new ConfigScreen();
    }

    public final class ConfigScreen extends class_437 {
        private final String name = holder.getDefinition().name();
        private final Map<String, String> lang = readLang(name);

        public String title() {
            return lang.getOrDefault("text.autoconfig." + name + ".title", name);
        }

        public String label(String path) {
            // A key missing from the lang file gives the bare path here, where the game would show
            // the untranslated key itself.
            return lang.getOrDefault("text.autoconfig." + name + ".option." + path, path);
        }

        /** Every option's path (nested ones as outer.inner) and current value, in declaration order. */
        public Map<String, Object> options() {
            Map<String, Object> out = new LinkedHashMap<>();
            collect(holder.getConfig(), "", out);
            return out;
        }

        public void set(String path, Object value) {
            Object owner = holder.getConfig();
            String[] parts = path.split("\\.");
            try {
                for (int i = 0; i < parts.length - 1; i++) owner = owner.getClass().getField(parts[i]).get(owner);
                Field field = owner.getClass().getField(parts[parts.length - 1]);
                ConfigEntry.BoundedDiscrete bounds = field.getAnnotation(ConfigEntry.BoundedDiscrete.class);
                if (bounds != null) {
                    // Out-of-range values are clamped here, so 150 with max 100 is stored as 100;
                    // Cloth Config's slider simply cannot leave its bounds.
                    value = (int) Math.clamp(((Number) value).longValue(), bounds.min(), bounds.max());
                }
                field.set(owner, value);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new IllegalArgumentException("No option " + path, e);
            }
        }

        @Override
        public void method_25419() {
            // Every close saves here; a Cloth Config screen saves only through its save button.
            holder.save();
            class_310.method_1551().method_1507(parent);
        }

        private void collect(Object owner, String prefix, Map<String, Object> out) {
            for (Field field : owner.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    Object value = field.get(owner);
                    if (field.isAnnotationPresent(ConfigEntry.Gui.CollapsibleObject.class)) {
                        collect(value, prefix + field.getName() + ".", out);
                    } else {
                        out.put(prefix + field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> readLang(String namespace) {
        InputStream in = ConfigScreenProvider.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return Map.of();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
