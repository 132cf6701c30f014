// Stand-in for the Bukkit API: a section of a configuration; keys keep their order, dotted paths reach below.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    /**
     * deep is ignored and the live key set is returned. Bukkit adds nested keys when deep is true
     * and returns a new set.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    private Object get(String path) {
        int dot = path.indexOf('.');
        if(dot < 0) return map.get(path);
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? null : section.get(path.substring(dot + 1));
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if(dot >= 0) {
            ((ConfigurationSection) map.computeIfAbsent(path.substring(0, dot), key -> new ConfigurationSection())).set(path.substring(dot + 1), value);
        } else if(value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }

    protected ConfigurationSection fill(Map<?, ?> data) {
        data.forEach((key, value) -> map.put(String.valueOf(key), value instanceof Map<?, ?> inner ? new ConfigurationSection().fill(inner) : value));
        return this;
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> data = new LinkedHashMap<>();
        map.forEach((key, value) -> data.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
        return data;
    }
}
