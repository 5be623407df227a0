package com.teldara.luckydonation.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired after each donation broadcast; getPlayer() is the target player, not the sender.
 */
public class PlayerDonationEvent extends Event {

    /**
     * Bukkit finds listeners through the static getHandlerList(), so getHandlers() must return
     * this same list.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PlayerDonationEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
