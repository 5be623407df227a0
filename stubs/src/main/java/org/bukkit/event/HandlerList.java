// Stand-in for the Bukkit API's HandlerList: the stand-in PluginManager keeps the listeners (see README.md).
package org.bukkit.event;

public class HandlerList {
}
