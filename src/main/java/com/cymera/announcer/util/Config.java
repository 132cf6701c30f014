/*
 * Binds this configuration to one file in the data folder. The constructor seeds that file from
 * the bundled resource on first use, then loads it. save writes the current values back to the
 * same file. Input or output errors are printed, not thrown.
 */
package com.cymera.announcer.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder, copied from the plugin's default resource when missing.
 */
public class Config extends YamlConfiguration {

    private File file;

    public Config(String fileName, JavaPlugin plugin, String resourceName) {
        file = new File(plugin.getDataFolder(), fileName);
        try {
            if(!file.exists()) {
                plugin.getDataFolder().mkdirs();
                try(InputStream in = plugin.getResource(resourceName)) {
                    Files.copy(in, file.toPath());
                }
            }
            load(file);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    public String getTranslatedString(String path) {
        // '&' followed by a colour-code character becomes a section-sign code. The path needs a
        // string value, because a missing one passes null on to the translation.
        return ChatColor.translateAlternateColorCodes('&', getString(path));
    }

    public void save() {
        try {
            save(file);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

}
