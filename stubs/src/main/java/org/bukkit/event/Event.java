// Stand-in for the Bukkit API's Event (see README.md).
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}
