// Stand-in for AutoConfig's GsonConfigSerializer: the config as JSON in config/<name>.json under the working
// directory; a missing file gives the class's defaults.
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Class<T> configClass;
    private final Path path;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.configClass = configClass;
        // Resolved against the working directory here, where AutoConfig uses Fabric's config
        // directory.
        this.path = Path.of("config", definition.name() + ".json");
    }

    @Override
    public void serialize(T config) {
        try {
            Files.createDirectories(path.getParent());
            try (Writer out = Files.newBufferedWriter(path)) {
                GSON.toJson(config, out);
            }
        } catch (IOException e) {
            // I/O errors surface as UncheckedIOException here rather than AutoConfig's
            // SerializationException.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public T deserialize() {
        if (!Files.exists(path)) {
            try {
                return configClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(configClass + " has no default constructor", e);
            }
        }
        try (Reader in = Files.newBufferedReader(path)) {
            return GSON.fromJson(in, configClass);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
