package com.teldara.luckydonation.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file of the plugin's data folder: loaded when built (a missing file is empty) and written
 * back by save().
 */
public class Config {

    private final File file;
    private final YamlConfiguration config;

    public Config(File file) {
        this.file = file;
        // Nothing is written here; the file appears on the first save().
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    /**
     * A failed write is only printed, and callers carry on as if the file were saved.
     */
    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
