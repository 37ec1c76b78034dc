// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults;

    public FileConfiguration(File file, InputStream defaults) {
        this.defaults = new Yaml().load(defaults);
        try {
            if (file.exists()) {
                // An empty file loads as null and throws here, unlike Bukkit.
                values.putAll(new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() { return this; }

    public void copyDefaults(boolean copy) {
        if (copy) {
            defaults.forEach(values::putIfAbsent);
        }
    }

    public void save(File file) {
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean contains(String path) { return values.containsKey(path); }

    /**
     * Ignores defaults until copyDefaults(true) and throws on non-numbers; Bukkit falls back to
     * the default or 0.
     */
    public double getDouble(String path) { return ((Number) values.getOrDefault(path, 0)).doubleValue(); }

    public int getInt(String path) { return (int) getDouble(path); }

    public List<String> getStringList(String path) { return getList(path); }

    public List<Map<?, ?>> getMapList(String path) { return getList(path); }

    private <T> List<T> getList(String path) { return (List<T>) values.getOrDefault(path, Collections.emptyList()); }
}
