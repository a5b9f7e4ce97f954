// Stand-in for AutoConfig's ConfigHolder: the loaded config, saved and loaded through its serializer.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class ConfigHolder<T extends ConfigData> {
    private final Config definition;
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(Config definition, ConfigSerializer<T> serializer) {
        this.definition = definition;
        this.serializer = serializer;
    }

    public Config getDefinition() { return definition; }
    public T getConfig() { return config; }
    /**
     * A failing read throws here; AutoConfig's holder logs it and falls back to defaults.
     */
    public void load() { config = serializer.deserialize(); }
    public void save() { serializer.serialize(config); }
}
