// Stand-in for the Bukkit API's JavaPlugin (see README.md).
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private final Server server = Bukkit.getServer();
    // Set before the subclass's own fields, so its field initializers can already read it.
    private final PluginDescriptionFile description = server.loading;

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return new File(server.pluginsFolder, description.getName());
    }

    public void onEnable() {
    }
}
