// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;
    private boolean enabled;

    public void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        configFile = new File(dataFolder, "config.yml");
        // Loads the config at init; Bukkit loads it on the first getConfig call.
        reloadConfig();
    }

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public Server getServer() { return server; }

    public PluginDescriptionFile getDescription() { return description; }

    public FileConfiguration getConfig() { return config; }

    public void reloadConfig() { config = new FileConfiguration(configFile, getClass().getResourceAsStream("/config.yml")); }

    /**
     * Save failures throw here; Bukkit logs them.
     */
    public void saveConfig() { getConfig().save(configFile); }
}
