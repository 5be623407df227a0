/*
 * Translates '&'-prefixed color codes into Bukkit's section-sign color codes.
 */
package com.teldara.luckydonation.utils;

import org.bukkit.ChatColor;

public class Utils {

    public static String getColor(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

}
