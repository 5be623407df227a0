// Stand-in for the Bukkit API's static entry point, backed by the stand-in Server (see README.md).
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    /** An online player only: the exact name in any case, else one whose name begins with it. */
    public static Player getPlayer(String name) {
        Player exact = server.players.get(name.toLowerCase());
        if (exact != null) {
            return exact;
        }
        // First prefix match in join order; Bukkit prefers the closest-length name.
        for (Player player : server.players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return player;
            }
        }
        return null;
    }

    public static void broadcastMessage(String message) {
        for (Player player : server.players.values()) {
            player.sendMessage(message);
        }
        server.console.sendMessage(message);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}
