// Stand-in for the Paper server API, written from the plug-in's calls: see README.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// A YAML file read into nested maps, addressed by dotted paths
public class FileConfiguration {
    private final File file;
    private Map<String, Object> root = new LinkedHashMap<>();

    public FileConfiguration(File file) {
        this.file = file;
        try {
            if (file.exists()) {
                Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
                if (loaded != null) {
                    root = loaded;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() {
        return this;
    }

    // The plug-in ships no config.yml, so there are no defaults to copy
    public FileConfiguration copyDefaults(boolean copy) {
        return this;
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return node;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    // A Map value becomes a section, each of its entries readable below the path
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.compute(keys[i], (key, old) -> old instanceof Map ? old : new LinkedHashMap<>());
        }
        if (value instanceof Map<?, ?> map) {
            node.put(keys[keys.length - 1], new LinkedHashMap<>());
            map.forEach((key, entry) -> set(path + "." + key, entry));
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), new Yaml(options).dump(root));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
