// Stand-in for Cloth Config's AutoConfig: registers config classes, holds them, and builds their screens.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.gui.ConfigScreenProvider;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import net.minecraft.class_437;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    private AutoConfig() {}

    /** Loads the config, or takes its defaults when it has no file yet, and writes it back. */
    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> type, ConfigSerializer.Factory<T> factory) {
        Config definition = type.getAnnotation(Config.class);
        if (definition == null) throw new IllegalArgumentException(type + " has no @Config");
        ConfigHolder<T> holder = new ConfigHolder<>(definition, factory.create(definition, type));
        holder.load();
        holder.save();
        HOLDERS.put(type, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> type) {
        ConfigHolder<?> holder = HOLDERS.get(type);
        if (holder == null) throw new IllegalStateException("Config " + type.getName() + " has not been registered");
        return (ConfigHolder<T>) holder;
    }

    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> type, class_437 parent) {
        return new ConfigScreenProvider<>(getConfigHolder(type), parent);
    }
}
