/*
 * Tells an operator who joins about a newer release, using the result Main stored when its update
 * check ran at enable.
 */
package com.teldara.luckydonation.update;

import com.teldara.luckydonation.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinNotifier implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (p.isOp()) {
            if (Main.update) {
                // The config flag only gates this join message; Main's console notice and the
                // check itself run regardless of it.
                if (Main.getInstance().Config.getConfig().getBoolean("check-update.enabled")) {
                    // This is the message sent to the joining operator IF there is a new update
                    p.sendMessage("§c[WARNING] §fYou are running §7LuckyDonation " + Main.getInstance().version + "§f! Latest is: §a" + Main.latestUpdate + " §ehttps://www.spigotmc.org/resources/74916/");
                }
            }
        }
    }
}
