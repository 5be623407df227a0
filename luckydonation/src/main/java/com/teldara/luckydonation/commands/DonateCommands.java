/*
 * Handles the donation command: with exactly one argument naming an online player it broadcasts
 * every line of messages.donation with %target% replaced by that player's name and fires a
 * PlayerDonationEvent for them. Any other argument count, or a name matching no online player,
 * sends the messages.usage lines back to the sender. Console senders skip the permission check,
 * while players need the node stored under permission.command in permissions.yml. All text comes
 * from Main's loaded configs, so LoadConfigFiles must have run first.
 */
package com.teldara.luckydonation.commands;

import com.teldara.luckydonation.Main;
import com.teldara.luckydonation.api.PlayerDonationEvent;
import com.teldara.luckydonation.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DonateCommands implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // The console branch does the same work as the player branch below, minus the permission
        // check.
        if (!(sender instanceof Player)) { // console
            if (args.length == 0) {
                for (String line : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                    sender.sendMessage(Utils.getColor(line));
                }
                return false;
            } else if (args.length == 1) {
                // Bukkit.getPlayer looks only at online players and accepts a name prefix, so
                // "Ste" can match "Steve"; an offline or unknown name gives null.
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) {
                    for (String line : Main.getInstance().Messages.getConfig().getStringList("messages.donation")) {
                        // Colors are translated before %target% is substituted, so the inserted
                        // name is never read as color codes.
                        Bukkit.broadcastMessage(Utils.getColor(line).replace("%target%", target.getName()));
                    }
                    // Listeners receive the event only after every broadcast line has been sent.
                    Bukkit.getPluginManager().callEvent(new PlayerDonationEvent(target));
                    return false;
                } else {
                    if (target == null) {
                        for (String line : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                            sender.sendMessage(Utils.getColor(line));
                        }
                        return false;
                    }
                }
            } else {
                for (String line : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                    sender.sendMessage(Utils.getColor(line));
                }
                return false;
            }
        } else if (sender instanceof Player) {
            Player p = (Player) sender;
            // The node is looked up on every command, and its default is luckydonation.usage.
            if (p.hasPermission(Main.getInstance().Permissions.getConfig().getString("permission.command"))) {
                if (args.length == 0) {
                    for (String line : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                        p.sendMessage(Utils.getColor(line));
                    }
                    return false;
                }
                if (args.length == 1) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        for (String line : Main.getInstance().Messages.getConfig().getStringList("messages.donation")) {
                            Bukkit.broadcastMessage(Utils.getColor(line).replace("%target%", target.getName()));
                        }
                        Bukkit.getPluginManager().callEvent(new PlayerDonationEvent(target));
                        return false;
                    } else {
                        if (target == null) {
                            for (String line : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                                p.sendMessage(Utils.getColor(line));
                            }
                            return false;
                        }
                    }
                } else {
                    for (String line : Main.getInstance().Messages.getConfig().getStringList("messages.usage")) {
                        p.sendMessage(Utils.getColor(line));
                    }
                    return false;
                }
            } else {
                // Players without the node get only this line, and their arguments are never
                // inspected.
                p.sendMessage(Utils.getColor(Main.getInstance().Messages.getConfig().getString("messages.nopermission")));
            }
        }
        return false;
    }
}
