/*
 * Handles a donation command that takes exactly one player name and broadcasts each configured
 * donation line to the whole server, with %target% replaced by that player's name. Console senders
 * skip the permission check. Players need the permission node read from the permissions config, or
 * they get the no-permission message. A wrong argument count or a name with no matching player
 * sends the usage lines to the sender instead. Every path returns false.
 */
package com.teldara.luckydonation.commands;

import com.teldara.luckydonation.Main;
import com.teldara.luckydonation.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DonateCommands implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // The console branch repeats the player branch below but has no permission check.
        if (!(sender instanceof Player)) {
            // Zero arguments and more than one argument both give the usage lines, so only a
            // single name gets through.
            if(args.length == 0) {
                for(String i : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                    sender.sendMessage(Utils.getColor(i));
                }
                return false;
            } else if(args.length != 1) {
                for(String i : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                    sender.sendMessage(Utils.getColor(i));
                }
                return false;
            }

            // Bukkit.getPlayer returns null when no online player matches, such as a name of
            // someone who is offline.
            Player target = Bukkit.getPlayer(args[0]);
            if(target != null) {
                for(String j : Main.getInstance().Messages.getConfig().getStringList("messages.donation")) {
                    // Colour codes are translated before %target% is replaced, so the player's
                    // name is inserted as it stands.
                    Bukkit.broadcastMessage(Utils.getColor(j).replace("%target%", target.getName()));
                }
                return false;
            } else if(target == null){
                for(String j : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                    sender.sendMessage(Utils.getColor(j));
                }
                return false;
            }

        } else if(sender instanceof Player) {
            Player p = (Player) sender;
            // The node is looked up in the config on every call, not cached.
            if(p.hasPermission(Main.getInstance().Permissions.getConfig().getString("permission.command"))) {

                if(args.length == 0) {
                    for(String j : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                        p.sendMessage(Utils.getColor(j));
                    }
                    return false;
                } else if(args.length != 1) {
                    for(String j : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                        p.sendMessage(Utils.getColor(j));
                    }
                    return false;
                }

                Player target = Bukkit.getPlayer(args[0]);
                if(target != null) {
                    for(String k : Main.getInstance().Messages.getConfig().getStringList("messages.donation")) {
                        Bukkit.broadcastMessage(Utils.getColor(k).replace("%target%", target.getName()));
                    }
                    return false;
                } else if(target == null){
                    for(String k : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                        p.sendMessage(Utils.getColor(k));
                    }
                    return false;
                }

            } else
                p.sendMessage(Utils.getColor(Main.getInstance().Messages.getConfig().getString("messages.nopermission")));
        }
        // Reached after a player without the permission has been sent the no-permission message.
        return false;
    }
}
